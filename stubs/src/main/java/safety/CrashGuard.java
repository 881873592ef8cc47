// Stand-in for the Facebook SDK's crash shield (not served): an object whose code threw is turned off.
package safety;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<>());

    public static boolean isDisabled(Object o) {
        return disabled.contains(o);
    }

    public static void handleThrowable(Throwable t, Object o) {
        Log.w("CrashGuard", "disabled " + o, t);
        disabled.add(o);
    }
}
