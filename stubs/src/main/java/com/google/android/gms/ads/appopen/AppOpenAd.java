// Stand-in for Google Mobile Ads (not served): app-open ad; a load succeeds on the main looper for any non-empty unit id, show reports shown then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private k5.j_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.a(new k5.k_2("Invalid ad unit id"));
            } else {
                loadCallback.b(new AppOpenAd());
            }
        });
    }

    // Sets the full-screen content callback.
    public void a(k5.j_2 callback) {
        this.callback = callback;
    }

    // Shows the ad: reports shown, then dismissed.
    public void b(Activity activity) {
        if (callback != null) {
            callback.d();
            callback.b();
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        // Failed to load.
        public abstract void a(k5.k_2 error);

        // Loaded.
        public abstract void b(Object ad);
    }
}
