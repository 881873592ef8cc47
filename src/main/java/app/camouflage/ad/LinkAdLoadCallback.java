/*
 * Adapts the interstitial load callback to a three-argument callback of (result, success flag,
 * message). On success the ad is wrapped in a LinkResult stamped with the current time and tagged
 * with the region type and item given to the constructor. On failure the callback receives null,
 * false and the error message.
 */
package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdItemBean;

import app.camouflage.store.ServerRegion;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class LinkAdLoadCallback extends InterstitialAdLoadCallback {
    public final Function3<LinkResult, Boolean, String, Unit> callback;
    public final ServerRegion linkType;
    public final LinkAdItemBean linkItem;

    public LinkAdLoadCallback(Function3<? super LinkResult, ? super Boolean, ? super String, Unit> callback, ServerRegion linkType, LinkAdItemBean linkItem) {
        super();
        this.callback = (Function3<LinkResult, Boolean, String, Unit>) callback;
        this.linkType = linkType;
        this.linkItem = linkItem;
    }

    // Load failed: reports the error message
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The result is null on failure, so consumers must check the flag or the result before
        // using it.
        this.callback.invoke(null, Boolean.FALSE, error.getMessage());
    }

    // Load succeeded: wraps the loaded ad
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Mask 18 sets bit 2, so the 0 is replaced by System.currentTimeMillis(). Bits 1, 4 and 8
        // are clear, so the ad, linkType and linkItem given here are kept. The click hook starts
        // null.
        this.callback.invoke(new LinkResult(ad, 0, this.linkType, this.linkItem, null, 18), Boolean.TRUE, "");
    }
}
