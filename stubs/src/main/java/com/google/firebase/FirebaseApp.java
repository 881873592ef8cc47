// Stand-in for Firebase (not served): FirebaseApp, the registry of apps and their components.
package com.google.firebase;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {
    public static final Object LOCK = new Object();
    public static final SimpleArrayMap<String, FirebaseApp> INSTANCES = new SimpleArrayMap<>();

    public final Components componentRuntime;

    private FirebaseApp(Context context) {
        componentRuntime = new Components(new RemoteConfigComponent(context));
    }

    /** The default app. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }

    /** Creates the default app and registers it. */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // A second call replaces the default app, while Firebase throws because the name already
        // exists; the options are also ignored here.
        synchronized (LOCK) {
            FirebaseApp app = new FirebaseApp(context.getApplicationContext());
            INSTANCES.put("[DEFAULT]", app);
            return app;
        }
    }

    /** Checks that this app was not deleted from the registry. */
    public void checkNotDeleted() {
        synchronized (LOCK) {
            if (INSTANCES.get("[DEFAULT]") != this) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }

    public static final class Components {
        private final RemoteConfigComponent remoteConfig;

        Components(RemoteConfigComponent remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        /**
         * Returns the one remote config component for any type, so other types throw
         * ClassCastException; Firebase instead looks up a registered component.
         */
        public <T> T get(Class<T> type) {
            return type.cast(remoteConfig);
        }
    }
}
