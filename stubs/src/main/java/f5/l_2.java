// Stand-in for Firebase Remote Config (not served): the fetch; its "server" is the JSON file named by the system property remote.config.
package f5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class l_2 implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    private final ConfigFetchHandler handler;

    /** The file "server" needs no throttling: the minimum fetch interval is not applied. */
    public l_2(ConfigFetchHandler handler, long minimumFetchInterval) {
        this.handler = handler;
    }

    /** Reads the file's key -> value object into the fetched cache; no file brings nothing, a broken one fails. */
    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) throws Exception {
        String path = System.getProperty("remote.config");
        if (path == null || !new File(path).isFile()) {
            return Tasks.forResult(null);
        }
        JSONObject values = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        return handler.fetchedConfigsCache.put(new ConfigContainer(values, new JSONArray()));
    }
}
