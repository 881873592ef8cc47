// Stand-in for Firebase Remote Config (not served): the fetch handler, with its executor, fetched cache and metadata.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

public final class a_2 {
    /** Default minimum fetch interval in seconds. */
    public static final long i = 43200L;

    public final Executor c = Runnable::run;
    public final u9.a_2 e_4;
    public final Metadata g;

    public a_2(Context context, u9.a_2 fetched) {
        e_4 = fetched;
        g = new Metadata(context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE));
    }

    public static final class Metadata {
        public final SharedPreferences a;

        Metadata(SharedPreferences a) {
            this.a = a;
        }
    }
}
