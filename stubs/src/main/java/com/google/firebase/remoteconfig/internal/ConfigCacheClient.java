// Stand-in for Firebase Remote Config (not served): a config cache, kept in a file of the app.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigCacheClient {
    public final Storage storageClient;
    public Task<ConfigContainer> cachedContainerTask;

    public ConfigCacheClient(Context context, String fileName) {
        storageClient = new Storage(context, fileName);
    }

    /** The cached container, read from the file on first use (null when there is none). */
    public synchronized Task<ConfigContainer> get() {
        // Reads the file on the calling thread and caches the outcome, a null container included,
        // until put; Firebase does this read on a background executor.
        if (cachedContainerTask == null) {
            cachedContainerTask = Tasks.forResult(storageClient.read());
        }
        return cachedContainerTask;
    }

    /** Writes the container to the file and caches it. */
    public Task<ConfigContainer> put(ConfigContainer container) {
        try {
            storageClient.write(container);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            cachedContainerTask = Tasks.forResult(container);
            return cachedContainerTask;
        }
    }

    public static final class Storage {
        public final Context context;
        public final String fileName;

        Storage(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        synchronized ConfigContainer read() {
            File file = new File(context.getFilesDir(), fileName);
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                return new ConfigContainer(json.getJSONObject("configs"), json.getJSONArray("experiments"));
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        synchronized void write(ConfigContainer container) throws IOException, JSONException {
            // Only configs and experiments are written, not the fetch time and other metadata that
            // Firebase stores with a container.
            String text = new JSONObject().put("configs", container.configsJson).put("experiments", container.abtExperiments).toString();
            try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
