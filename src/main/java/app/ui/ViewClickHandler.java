/*
 * Routes clicks for four screens through one listener. Each constructor fixes kind to a value from
 * 0 to 3 and stores its owner as an untyped target, and onClick casts the target back according to
 * kind. On the home fragment the view id decides the action, the node screen shows an ad and then
 * finishes, and the policy and result screens simply finish.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenberia.projectlink.MainActivity;
import com.fenberia.projectlink.R;
import com.fenberia.projectlink.ui.NodeActivity;
import com.fenberia.projectlink.ui.PolicyActivity;
import com.fenberia.projectlink.ui.ResultActivity;

import app.camouflage.ad.LinkAdLoad;
import app.camouflage.store.ConnectState;
import app.camouflage.store.ServerRegion;

import kotlin.jvm.internal.Intrinsics;

// One click listener shared by several screens; kind selects which target it serves.
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Always set together with kind in the same constructor, so the cast in onClick matches the
     * stored type.
     */
    public final Object target;

    public ViewClickHandler(HomeFragment homeFragment) {
        this.kind = 0;
        this.target = homeFragment;
    }

    public ViewClickHandler(NodeActivity nodeActivity) {
        this.kind = 1;
        this.target = nodeActivity;
    }

    public ViewClickHandler(PolicyActivity policyActivity) {
        this.kind = 2;
        this.target = policyActivity;
    }

    public ViewClickHandler(ResultActivity resultActivity) {
        this.kind = 3;
        this.target = resultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HomeFragment fragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                int id = view.getId();
                // Home clicks on any view other than the animation or the top info bar do nothing.
                if (id != R.id.lottie_view) {
                    if (id == R.id.view_top_info) {
                        fragment.startActivity(new Intent(fragment.requireContext(), NodeActivity.class));
                    }
                } else {
                    // Preloads an ad before the state change, then toggles the state: a running
                    // service moves to Closing, and otherwise the state moves to Connecting.
                    LinkAdLoad.INSTANCE.preload(ServerRegion.ITLUS);
                    boolean running = MainActivity.serviceState.running;
                    fragment.getViewModel().connectState.setValue(running ? ConnectState.Closing : ConnectState.Connecting);
                }
                return;
            case 1:
                NodeActivity nodeActivity = (NodeActivity) this.target;
                Intrinsics.checkNotNullParameter(nodeActivity, "this$0");
                nodeActivity.showAdThenFinish();
                return;
            case 2:
                PolicyActivity policyActivity = (PolicyActivity) this.target;
                Intrinsics.checkNotNullParameter(policyActivity, "this$0");
                policyActivity.finish();
                return;
            // Only the ResultActivity constructor sets kind 3, which lands here.
            default:
                ResultActivity resultActivity = (ResultActivity) this.target;
                Intrinsics.checkNotNullParameter(resultActivity, "this$0");
                resultActivity.finish();
                return;
        }
    }
}
