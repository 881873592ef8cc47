// Stand-in for Firebase Remote Config (not served): the fetch; its "server" is the JSON file named by the system property remote.config.
package f5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class l_2 implements Continuation<u9.c_2, Task<u9.c_2>> {
    private final com.google.firebase.remoteconfig.internal.a_2 handler;

    /** The file "server" needs no throttling: the minimum fetch interval is not applied. */
    public l_2(com.google.firebase.remoteconfig.internal.a_2 handler, long minimumFetchInterval) {
        this.handler = handler;
    }

    /** Reads the file's key -> value object into the fetched cache; no file brings nothing, a broken one fails. */
    @Override
    public Task<u9.c_2> then(Task<u9.c_2> cached) throws Exception {
        String path = System.getProperty("remote.config");
        if (path == null || !new File(path).isFile()) {
            return Tasks.forResult(null);
        }
        JSONObject values = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        return handler.e_4.put(new u9.c_2(values, new JSONArray()));
    }
}
