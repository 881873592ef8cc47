// Stand-in for Firebase Remote Config (not served): FirebaseRemoteConfig with its fetched and activated caches.
package t9;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class a_2 {
    public final Abt a = new Abt();
    public final Executor b = Runnable::run;
    public final u9.a_2 c;
    public final u9.a_2 d;
    public final com.google.firebase.remoteconfig.internal.a_2 f;

    a_2(Context context) {
        c = new u9.a_2(context, "remote_config_fetched.json");
        d = new u9.a_2(context, "remote_config_activated.json");
        f = new com.google.firebase.remoteconfig.internal.a_2(context, c);
    }

    /** The activated value of key, or "". */
    public String a(String key) {
        u9.c_2 activated = d.b().getResult();
        return activated == null ? "" : activated.a.optString(key, "");
    }

    public static List<JSONObject> b(JSONArray experiments) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int n = 0; n < experiments.length(); n++) {
            list.add(experiments.getJSONObject(n));
        }
        return list;
    }

    /** A/B testing: keeps the experiments of the activated config. */
    public static final class Abt {
        private List<JSONObject> experiments = new ArrayList<>();

        public synchronized void c(List<JSONObject> list) throws l8.a_2 {
            experiments = new ArrayList<>(list);
        }
    }
}
