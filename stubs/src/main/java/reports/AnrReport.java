// Stand-in for the Facebook SDK's ANR report (not served): one report, kept as a JSON file in ReportStorage.getReportsDir().
package reports;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnrReport implements Comparable<AnrReport> {
    public final String filename;
    public final String cause;
    public final String stack;
    public final long timestamp;

    public AnrReport(String cause, String stack, Object unused) {
        // The timestamp here is in milliseconds and the name comes from System.nanoTime; the
        // Facebook SDK keeps seconds and names the file by that timestamp.
        this("anr_log_" + System.nanoTime() + ".json", cause, stack, System.currentTimeMillis());
    }

    AnrReport(String filename, String cause, String stack, long timestamp) {
        this.filename = filename;
        this.cause = cause;
        this.stack = stack;
        this.timestamp = timestamp;
    }

    public boolean isValid() {
        return stack != null && timestamp > 0;
    }

    // Newest first.
    @Override
    public int compareTo(AnrReport other) {
        return Long.compare(other.timestamp, timestamp);
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("reason", cause).put("callstack", stack).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Saves the report as a file.
    public void save() {
        // Writes even a report that fails isValid, while the SDK's save skips those.
        try {
            Files.write(new File(ReportStorage.getReportsDir(), filename).toPath(), toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public static final class AnrReportFactory {
        // A file that cannot be read gives an invalid report.
        public static AnrReport fromFile(File file) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                return new AnrReport(file.getName(), json.optString("reason", null), json.optString("callstack", null), json.optLong("timestamp"));
            } catch (IOException | JSONException e) {
                return new AnrReport(file.getName(), null, null, 0);
            }
        }
    }
}
