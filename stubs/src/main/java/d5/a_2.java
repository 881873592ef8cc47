// Stand-in for Firebase Remote Config (not served): activate, which copies the fetched values into the activated cache.
package d5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

import app.main.RemoteConfigContinuation;

public final class a_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final FirebaseRemoteConfig config;
    private final Task<ConfigContainer> fetched;

    public a_2(FirebaseRemoteConfig config, Task<ConfigContainer> fetched, Task<ConfigContainer> activated) {
        this.config = config;
        this.fetched = fetched;
    }

    /** False when nothing was fetched; else the result of RemoteConfigContinuation after the copy. */
    @Override
    public Task<Boolean> then(Task<List<Task<?>>> both) {
        if (!fetched.isSuccessful() || fetched.getResult() == null) {
            return Tasks.forResult(false);
        }
        return config.activatedConfigsCache.put(fetched.getResult()).continueWith(config.executor, new RemoteConfigContinuation(config, 2));
    }
}
