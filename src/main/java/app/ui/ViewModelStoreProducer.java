package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import functions.Producer;
import runtime.LambdaBase;

import t6.y4_2;

/**
 * Supplies the host activity's ViewModelStore. View models obtained through it are shared by every
 * fragment of that activity. requireActivity throws when the fragment is detached.
 */
public final class ViewModelStoreProducer extends LambdaBase implements Producer {
    public final Fragment fragment;

    public ViewModelStoreProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object produce() {
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        y4_2.d(store, "requireActivity().viewModelStore");
        return store;
    }
}
