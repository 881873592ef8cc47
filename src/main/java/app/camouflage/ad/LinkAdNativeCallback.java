/*
 * Adapts the app-open ad load callback to the same three-argument (result, success flag, message)
 * shape used for interstitials. On success the ad is wrapped in a LinkResult with the current
 * time, the region type and the item. On failure the callback gets null, false and the error
 * message.
 */
package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdItemBean;

import app.camouflage.store.ServerRegion;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class LinkAdNativeCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Function3<LinkResult, Boolean, String, Unit> callback;
    public final ServerRegion linkType;
    public final LinkAdItemBean linkItem;

    public LinkAdNativeCallback(Function3<? super LinkResult, ? super Boolean, ? super String, Unit> callback, ServerRegion linkType, LinkAdItemBean linkItem) {
        super();
        this.callback = (Function3<LinkResult, Boolean, String, Unit>) callback;
        this.linkType = linkType;
        this.linkItem = linkItem;
    }

    // Load failed: reports the error message
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Passes a null result, so consumers must rely on the false flag before touching the
        // result.
        this.callback.invoke(null, Boolean.FALSE, error.getMessage());
    }

    // Load succeeded: wraps the loaded ad
    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        // Mask 18 replaces the 0 with the current time and keeps the other arguments, as in
        // LinkAdLoadCallback. The click hook starts null.
        this.callback.invoke(new LinkResult(ad, 0, this.linkType, this.linkItem, null, 18), Boolean.TRUE, "");
    }
}
