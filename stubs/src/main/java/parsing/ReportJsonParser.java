// Stand-in for Crashlytics' report JSON parser (not served): the object parser type.
package parsing;

import android.util.JsonReader;

import java.io.IOException;

public final class ReportJsonParser {
    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
