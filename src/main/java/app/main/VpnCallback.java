/*
 * Receives VPN service connection callbacks and keeps MainActivity's static serviceState in step
 * with the service. onServiceConnected only records the service's current state. onStateChanged
 * records the new state, then decides from the view model's current ConnectState whether to move
 * it on. It opens ResultActivity when the app is in the foreground, and otherwise resets the
 * stored old selection to -1.
 */
package app.main;

import android.content.Intent;
import android.widget.Toast;

import com.fenberia.projectlink.APP;
import com.fenberia.projectlink.MainActivity;
import com.fenberia.projectlink.ui.ResultActivity;

import app.camouflage.store.AppPrefs;
import app.camouflage.store.ConnectState;

import com.github.shadowsocks.bg.BaseService;

import connection.ConfigFileStore;
import connection.RemoteService;
import connection.ServiceConnector;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only onServiceConnected and onStateChanged act on the activity. The other callbacks do nothing
 * beyond a null check.
 */
public final class VpnCallback implements ServiceConnector.Callback {

    public final MainActivity activity;

    public VpnCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected() {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onBinderDied() {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onTrafficPersisted(long profileId) {
        Intrinsics.checkNotNullParameter(this, "this");
    }

    @Override
    public void onServiceConnected(RemoteService service) {
        // The service reports its state as an int ordinal, which is converted back through
        // values(); an ordinal outside the enum's range throws. connectState is not touched here.
        BaseService.State state = BaseService.State.values()[service.getState()];
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        MainActivity.serviceState = state;
    }

    @Override
    public void onStateChanged(BaseService.State state, String profileName, String msg) {
        // Preset to Close because both paths that reach the final setValue end with the service
        // Stopped.
        ConnectState connectState = ConnectState.Close;
        Intrinsics.checkNotNullParameter(state, "state");
        MainActivity.serviceState = state;
        ConnectState current = activity.getViewModel().connectState.getValue();
        int i;
        if (current == null) {
            i = -1;
        } else {
            // StateSwitchMap gives 1 for Connecting and 2 for Closing. Other states give 0, and
            // null gives -1; both return without action.
            i = StateSwitchMap.$SwitchMap$app$camouflage$store$ConnectState[current.ordinal()];
        }
        if (i != 1) {
            // While Closing, any service state other than Stopped returns and leaves connectState
            // as it is.
            if (i != 2 || MainActivity.serviceState != BaseService.State.Stopped) {
                return;
            }
            if (APP.isInForeground()) {
                // With the extra set, the disconnect path still falls through to set connectState
                // to Close below.
                activity.startActivity(new Intent(activity, ResultActivity.class).putExtra("isDisConnect", true));
            } else {
                AppPrefs.INSTANCE.setOldSelect(-1);
            }
        } else {
            // Case 1 branches on the service ordinal. Connected records the connect time and
            // sets Connect, and Stopped shows a toast and sets Close. Any other ordinal leaves
            // the state unchanged.
            int ordinal = MainActivity.serviceState.ordinal();
            if (ordinal == BaseService.State.Connected.ordinal()) {
                AppPrefs prefs = AppPrefs.INSTANCE;
                long currentTimeMillis = System.currentTimeMillis();
                // The connect time is stored before ResultActivity is started and before
                // connectState becomes Connect.
                prefs.setConnectTime(currentTimeMillis);
                if (APP.isInForeground()) {
                    activity.startActivity(new Intent(activity, ResultActivity.class));
                } else {
                    prefs.setOldSelect(-1);
                }
                activity.getViewModel().connectState.setValue(ConnectState.Connect);
                return;
            }
            if (ordinal != BaseService.State.Stopped.ordinal()) {
                return;
            }
            Toast.makeText(APP.getApp(), "Connected Failed", Toast.LENGTH_SHORT).show();
        }
        // Reached only when the service is Stopped, whether the view model was Connecting or
        // Closing.
        activity.getViewModel().connectState.setValue(connectState);
    }

    @Override
    public void onTrafficUpdated(long profileId, ConfigFileStore stats) {
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(stats, "stats");
    }

    // Maps ConnectState ordinals to the cases handled in onStateChanged
    public static final class StateSwitchMap {
        public static final int[] $SwitchMap$app$camouflage$store$ConnectState;

        static {
            // Only Connecting and Closing are mapped, so Connect and Close keep 0 and make
            // onStateChanged return without action.
            int[] stateMap = new int[ConnectState.values().length];
            stateMap[ConnectState.Connecting.ordinal()] = 1;
            stateMap[ConnectState.Closing.ordinal()] = 2;
            $SwitchMap$app$camouflage$store$ConnectState = stateMap;
        }
    }
}
