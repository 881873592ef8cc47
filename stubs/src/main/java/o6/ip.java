// Stand-in for Google Mobile Ads (not served): the ads feature flags; n3 is the "initialization available" flag.
package o6;

import android.content.Context;

public final class ip {
    public static final Object n3 = Boolean.TRUE;

    // Loads the flags: they are fixed here, so there is nothing to load.
    public static void c(Context context) {
    }
}
