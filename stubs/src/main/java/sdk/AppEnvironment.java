// Stand-in for the Facebook SDK's environment (not served): its callback types and the reporting switch (system property reports.disabled).
package sdk;

import org.json.JSONObject;

import errors.SdkException;

public final class AppEnvironment {
    public interface Listener {
    }

    public interface JsonCallback {
        void onCompleted(JSONObject result);

        void onError(SdkException error);
    }

    public static boolean isReportingDisabled() {
        return Boolean.getBoolean("reports.disabled");
    }
}
