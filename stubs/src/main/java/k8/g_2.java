// Stand-in for Firebase (not served): FirebaseOptions, read from the google_app_id string resource.
package k8;

import android.content.Context;
import android.content.res.Resources;

public final class g_2 {
    public final String applicationId;

    private g_2(String applicationId) {
        this.applicationId = applicationId;
    }

    /** The options of the google_app_id string, or null without one. */
    public static g_2 a(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
        String appId = id == 0 ? "" : resources.getString(id);
        return appId.isEmpty() ? null : new g_2(appId);
    }
}
