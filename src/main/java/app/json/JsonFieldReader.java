package app.json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

/**
 * A helper class for reading JSON property names.
 */
public final class JsonFieldReader {
    /**
     * Reads the next property name and throws NullPointerException if it is null.
     */
    public static String readName(JsonReader reader) throws IOException {
        String next = reader.nextName();
        Objects.requireNonNull(next);
        return next;
    }
}
