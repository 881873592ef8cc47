// Stand-in for Firebase Remote Config (not served): a config cache, kept in a file of the app.
package u9;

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

public final class a_2 {
    public final Storage b;
    public Task<c_2> c;

    public a_2(Context context, String fileName) {
        b = new Storage(context, fileName);
    }

    /** The cached container, read from the file on first use (null when there is none). */
    public synchronized Task<c_2> b() {
        if (c == null) {
            c = Tasks.forResult(b.read());
        }
        return c;
    }

    /** Writes the container to the file and caches it. */
    public Task<c_2> put(c_2 container) {
        try {
            b.write(container);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            c = Tasks.forResult(container);
            return c;
        }
    }

    public static final class Storage {
        public final Context a;
        public final String b;

        Storage(Context a, String b) {
            this.a = a;
            this.b = b;
        }

        synchronized c_2 read() {
            File file = new File(a.getFilesDir(), b);
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                return new c_2(json.getJSONObject("configs"), json.getJSONArray("experiments"));
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        synchronized void write(c_2 container) throws IOException, JSONException {
            String text = new JSONObject().put("configs", container.a).put("experiments", container.d).toString();
            try (FileOutputStream out = a.openFileOutput(b, Context.MODE_PRIVATE)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
