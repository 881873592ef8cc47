/*
 * Touch listener whose onTouch returns true for all events, so the view it is set on swallows each
 * touch.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event.
public final class SplashTouchBlocker implements View.OnTouchListener {
    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final SplashTouchBlocker INSTANCE;

    static {
        INSTANCE = new SplashTouchBlocker();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
