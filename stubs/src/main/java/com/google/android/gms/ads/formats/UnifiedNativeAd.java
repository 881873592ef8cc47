// Stand-in for Google Mobile Ads (not served): a loaded native ad; its call-to-action click goes to the loader's AdListener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public final class UnifiedNativeAd {
    private final String adUnitId;
    private AdListener adListener;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Test ad " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
        adListener = null;
    }

    void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
