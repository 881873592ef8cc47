/*
 * Click listener that changes MainActivity's home page by its mode: mode 0 selects page 0, and
 * every other mode selects page 1.
 */
package app.main;

import android.view.View;

import com.fenberia.projectlink.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;


    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 falls to default, so 2 or -1 also show page 1.
        switch (this.mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.setHomePage(0);
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.setHomePage(1);
                    return;
                }
        }
    }
}
