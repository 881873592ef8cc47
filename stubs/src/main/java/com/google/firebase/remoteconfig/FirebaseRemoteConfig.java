// Stand-in for Firebase Remote Config (not served): FirebaseRemoteConfig with its fetched and activated caches.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.abt.AbtException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class FirebaseRemoteConfig {
    public final Abt firebaseAbt = new Abt();
    /**
     * Runs each task inline on the calling thread, whereas Firebase hands its work to background
     * executors.
     */
    public final Executor executor = Runnable::run;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigFetchHandler fetchHandler;

    FirebaseRemoteConfig(Context context) {
        fetchedConfigsCache = new ConfigCacheClient(context, "remote_config_fetched.json");
        activatedConfigsCache = new ConfigCacheClient(context, "remote_config_activated.json");
        fetchHandler = new ConfigFetchHandler(context, fetchedConfigsCache);
    }

    /** The activated value of key, or "". */
    public String getString(String key) {
        // Reads only the activated cache; unlike Firebase, it checks no in-app defaults before
        // falling back.
        ConfigContainer activated = activatedConfigsCache.get().getResult();
        return activated == null ? "" : activated.configsJson.optString(key, "");
    }

    public static List<JSONObject> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int n = 0; n < experiments.length(); n++) {
            list.add(experiments.getJSONObject(n));
        }
        return list;
    }

    /** A/B testing: keeps the experiments of the activated config. */
    public static final class Abt {
        private List<JSONObject> experiments = new ArrayList<>();

        public synchronized void replaceAllExperiments(List<JSONObject> list) throws AbtException {
            experiments = new ArrayList<>(list);
        }
    }
}
