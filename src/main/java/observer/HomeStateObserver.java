/*
 * Passes each connect state from the LiveData to the home fragment. Only Connect gives true; every
 * other state, and null, gives false.
 */
package observer;

import androidx.lifecycle.Observer;

import app.camouflage.store.ConnectState;
import app.ui.HomeFragment;

// Shows the connect state on the home page's animation.
public final class HomeStateObserver implements Observer<ConnectState> {
    public final HomeFragment fragment;

    public HomeStateObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ConnectState state) {
        fragment.setLoadingProgress(state == ConnectState.Connect);
    }
}
