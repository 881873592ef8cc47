// Stand-in for the Facebook SDK's ANR report file filter (not served): report files are anr_log_*.json.
package reports;

import java.io.File;
import java.io.FileFilter;

public final class AnrFileFilter implements FileFilter {
    public static final AnrFileFilter INSTANCE = new AnrFileFilter();

    @Override
    public boolean accept(File file) {
        return file.getName().matches("anr_log_.*\\.json");
    }
}
