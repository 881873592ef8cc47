// Stand-in for Google Mobile Ads (not served): the ads logger.
package s5;

import android.util.Log;

public final class s0_2 {
    public static void g(String message) {
        Log.i("Ads", message);
    }

    public static void k(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
