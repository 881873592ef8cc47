// Stand-in for the Facebook SDK's environment (not served): the application context, its callback types and the reporting switch (system property reports.disabled).
package sdk;

import android.app.ActivityThread;
import android.content.Context;

import org.json.JSONObject;

import errors.SdkException;

public final class AppEnvironment {
    public interface Listener {
    }

    public interface JsonCallback {
        void onCompleted(JSONObject result);

        void onError(SdkException error);
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    public static boolean isReportingDisabled() {
        return Boolean.getBoolean("reports.disabled");
    }
}
