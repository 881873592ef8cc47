// Stand-in for the Facebook SDK's report store and its upload (not served): report files in the app's cache; the "server" is the file the system property reports.server names (default sent_reports.json in the reports dir).
package reports;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.SdkException;
import network.ApiRequest;
import network.ApiResponse;
import sdk.AppEnvironment;

public final class ReportStorage {
    public static File getReportsDir() {
        File dir = new File(AppEnvironment.getApplicationContext().getCacheDir(), "instrument");
        dir.mkdirs();
        return dir;
    }

    // The thread test: here any thread with a stack to report counts.
    public static boolean isSDKRelatedThread(Thread thread) {
        return thread.getStackTrace().length > 0;
    }

    public static void sendReports(String key, JSONArray reports, ApiRequest.Callback callback) {
        File server = new File(System.getProperty("reports.server", new File(getReportsDir(), "sent_reports.json").getPath()));
        ApiResponse response;
        try {
            Files.write(server.toPath(), new JSONObject().put(key, reports).toString().getBytes(StandardCharsets.UTF_8));
            response = new ApiResponse(new JSONObject().put("success", true), null);
        } catch (IOException | JSONException e) {
            response = new ApiResponse(null, new SdkException(e.toString()));
        }
        callback.onCompleted(response);
    }

    public static boolean deleteReport(String name) {
        return new File(getReportsDir(), name).delete();
    }
}
