// Stand-in for Firebase (not served): FirebaseApp, the registry of apps and their components.
package com.google.firebase;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

public final class a_2 {
    public static final Object i = new Object();
    public static final SimpleArrayMap<String, a_2> k = new SimpleArrayMap<>();

    public final Components d;

    private a_2(Context context) {
        d = new Components(new t9.h_2(context));
    }

    /** The default app. */
    public static a_2 b() {
        synchronized (i) {
            a_2 app = k.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }

    /** Creates the default app and registers it. */
    public static a_2 e(Context context, k8.g_2 options) {
        synchronized (i) {
            a_2 app = new a_2(context.getApplicationContext());
            k.put("[DEFAULT]", app);
            return app;
        }
    }

    /** Checks that this app was not deleted from the registry. */
    public void a() {
        synchronized (i) {
            if (k.get("[DEFAULT]") != this) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }

    public static final class Components {
        private final t9.h_2 remoteConfig;

        Components(t9.h_2 remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public <T> T a(Class<T> type) {
            return type.cast(remoteConfig);
        }
    }
}
