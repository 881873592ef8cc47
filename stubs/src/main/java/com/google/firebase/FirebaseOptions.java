// Stand-in for Firebase (not served): FirebaseOptions, read from the google_app_id string resource.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

public final class FirebaseOptions {
    public final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    /** The options of the google_app_id string, or null without one. */
    public static FirebaseOptions fromResource(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
        String appId = id == 0 ? "" : resources.getString(id);
        return appId.isEmpty() ? null : new FirebaseOptions(appId);
    }
}
