// Stand-in for Firebase Remote Config (not served): the fetch handler, with its executor, fetched cache and metadata.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public final class ConfigFetchHandler {
    /** Default minimum fetch interval in seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public final Executor executor = Runnable::run;
    public final ConfigCacheClient fetchedConfigsCache;
    public final Metadata frcMetadata;

    public ConfigFetchHandler(Context context, ConfigCacheClient fetched) {
        fetchedConfigsCache = fetched;
        frcMetadata = new Metadata(context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE));
    }

    public static final class Metadata {
        public final SharedPreferences sharedPreferences;

        Metadata(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
