// Stand-in for Firebase Remote Config (not served): the step after a fetch, which drops the fetch result.
package y8;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class b_2 implements SuccessContinuation<ConfigContainer, Void> {
    public static final b_2 s = new b_2();

    @Override
    public Task<Void> then(ConfigContainer fetched) {
        return Tasks.forResult(null);
    }
}
