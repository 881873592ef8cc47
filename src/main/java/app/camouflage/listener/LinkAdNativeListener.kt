package app.camouflage.listener

import app.camouflage.ad.LinkResult
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Puts a loaded native ad into result and reports it as a success.
 */
class LinkAdNativeListener(
    private val result: LinkResult,
    private val callback: (LinkResult?, Boolean, String) -> Unit,
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        result.linkAd = ad
        callback(result, true, "")
    }
}
