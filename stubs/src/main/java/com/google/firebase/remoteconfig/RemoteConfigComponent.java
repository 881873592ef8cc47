// Stand-in for Firebase Remote Config (not served): the component that holds the default remote config.
package com.google.firebase.remoteconfig;

import android.content.Context;

public final class RemoteConfigComponent {
    private final Context context;
    private FirebaseRemoteConfig config;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized FirebaseRemoteConfig getDefault() {
        if (config == null) {
            config = new FirebaseRemoteConfig(context);
        }
        return config;
    }
}
