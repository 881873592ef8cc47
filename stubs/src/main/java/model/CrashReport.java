// Stand-in for Crashlytics' crash report model (not served): its UTF-8 charset.
package model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CrashReport {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
