// Stand-in for Google Mobile Ads (not served): interstitial ad; a load succeeds on the main looper for any non-empty unit id, show reports shown then dismissed.
package t5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class a_2 {
    private k5.j_2 callback;

    // Loads an interstitial ad.
    public static void a(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.a(new k5.k_2("Invalid ad unit id"));
            } else {
                loadCallback.b(new a_2());
            }
        });
    }

    // Sets the full-screen content callback.
    public void b(k5.j_2 callback) {
        this.callback = callback;
    }

    // Shows the ad: reports shown, then dismissed.
    public void d(Activity activity) {
        if (callback != null) {
            callback.d();
            callback.b();
        }
    }
}
