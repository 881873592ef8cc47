// Stand-in for Firebase Remote Config (not served): activate, which copies the fetched values into the activated cache.
package d5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import app.main.RemoteConfigContinuation;

public final class a_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final t9.a_2 config;
    private final Task<u9.c_2> fetched;

    public a_2(t9.a_2 config, Task<u9.c_2> fetched, Task<u9.c_2> activated) {
        this.config = config;
        this.fetched = fetched;
    }

    /** False when nothing was fetched; else the result of RemoteConfigContinuation after the copy. */
    @Override
    public Task<Boolean> then(Task<List<Task<?>>> both) {
        if (!fetched.isSuccessful() || fetched.getResult() == null) {
            return Tasks.forResult(false);
        }
        return config.d.put(fetched.getResult()).continueWith(config.b, new RemoteConfigContinuation(config, 2));
    }
}
