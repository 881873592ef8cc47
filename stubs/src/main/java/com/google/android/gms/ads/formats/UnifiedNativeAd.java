// Stand-in for Google Mobile Ads (not served): a loaded native ad; its call-to-action click goes to the loader's AdListener.
package com.google.android.gms.ads.formats;

public final class UnifiedNativeAd {
    private final String adUnitId;
    private k5.b_2 adListener;

    public UnifiedNativeAd(String adUnitId, k5.b_2 adListener) {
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
            adListener.q();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
