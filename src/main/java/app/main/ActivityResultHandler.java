/*
 * Links MainActivity's connection flow to its view model and VPN permission prompt. As a LiveData
 * observer it copies each ConnectState into the view model's stateField and then reacts to it.
 * Connecting flags a connect request and launches the permission launcher, Closing calls
 * startConnection, Connect restarts the timer coroutine, and Close cancels the timer and resets
 * the time text. As an activity result callback it clears the request flag, then starts the
 * connection on a true result or sets connectState back to Close.
 */
package app.main;

import androidx.activity.result.ActivityResultCallback;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;

import com.fenberia.projectlink.MainActivity;

import app.camouflage.store.ConnectState;

import viewmodel.HomeViewModel;
import home.TimerJob;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

// Activity result handler for VPN permission (handles both LiveData and ActivityResult)
public final class ActivityResultHandler implements Observer, ActivityResultCallback {

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int kind) {
        this.activity = activity;
    }

    // From Observer (LiveData<ConnectState>)
    @Override
    public void onChanged(Object connectState) {
        ConnectState state = (ConnectState) connectState;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ObservableField<ConnectState> stateField = activity.getViewModel().stateField;
        // set() compares by reference, so the field is written and notifies only when a different
        // ConnectState constant arrives.
        stateField.set(state);
        int i;
        // A null state maps to -1, which matches no branch, so only stateField is updated.
        if (state == null) {
            i = -1;
        } else {
            i = ConnectionStateMap.$SwitchMap$app$camouflage$store$ConnectState[state.ordinal()];
        }
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Case 4 cancels any running timer and resets the shown time. set() compares
                    // references, so an equal but distinct string would still be rewritten.
                    if (i == 4) {
                        HomeViewModel viewModel = activity.getViewModel();
                        Job job = viewModel.timerJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        ObservableField<String> timeText = viewModel.timeText;
                        timeText.set("00:00:00");
                    }
                } else {
                    HomeViewModel viewModel = activity.getViewModel();
                    Job job = viewModel.timerJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The old job is cancelled first so the previous timer stops before its
                    // replacement is stored in timerJob. The job runs in GlobalScope, so it is not
                    // tied to the activity and keeps running until cancelled.
                    viewModel.timerJob = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimerJob(viewModel));
                }
            } else {
                activity.startConnection();
            }
        } else {
            // The flag is set before launching the prompt, and onActivityResult clears it whatever
            // the outcome.
            activity.connectRequested = true;
            activity.vpnPermissionLauncher.launch(null);
        }
    }

    // From ActivityResultCallback (ActivityResult)
    @Override
    public void onActivityResult(Object activityResult) {
        Boolean result = (Boolean) activityResult;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null result throws here, before the flag is cleared.
        Intrinsics.checkNotNullExpressionValue(result, "it");
        activity.connectRequested = false;
        if (result) {
            activity.startConnection();
        } else {
            activity.getViewModel().connectState.setValue(ConnectState.Close);
        }
    }

    // Maps ConnectState ordinals to the cases handled in onChanged
    public static final class ConnectionStateMap {
        public static final int[] $SwitchMap$app$camouflage$store$ConnectState;

        static {
            // All four constants get case numbers 1 to 4. Any ordinal left unset stays 0 and
            // reaches no branch in onChanged.
            int[] stateMap = new int[ConnectState.values().length];
            stateMap[ConnectState.Connecting.ordinal()] = 1;
            stateMap[ConnectState.Closing.ordinal()] = 2;
            stateMap[ConnectState.Connect.ordinal()] = 3;
            stateMap[ConnectState.Close.ordinal()] = 4;
            $SwitchMap$app$camouflage$store$ConnectState = stateMap;
        }
    }
}
