package app.camouflage.ad

import adview.LoadingHandle
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.fenberia.projectlink.APP
import com.fenberia.projectlink.R
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.interstitial.InterstitialAd

fun String.csLog() {
    Log.d("csLog", this)
}

object InterstitialHelper {
    enum class AdCloseResult { SHOW, CLOSE, CLICK }

    /**
     * Shows a full-screen ad when the app is in front, the limits allow it and no ad screen is
     * open. The link is removed before it shows so it is not used twice; otherwise CLOSE at once.
     */
    fun show(activity: Activity, link: LinkResult, callback: (AdCloseResult) -> Unit) {
        if (APP.isInForeground() && LinkAdManager.canShow() && !APP.isActivityOpen(AdActivity::class.java)) {
            when (link.linkItem.oni) {
                "o" -> (link.linkAd as AppOpenAd?)?.let {
                    LinkAdManager.removeLink(link)
                    it.setFullScreenContentCallback(LinkAdListener(callback))
                    it.show(activity)
                    return
                }
                "i" -> (link.linkAd as InterstitialAd?)?.let {
                    LinkAdManager.removeLink(link)
                    it.setFullScreenContentCallback(LinkAdListener(callback))
                    it.show(activity)
                    return
                }
            }
        }
        callback(AdCloseResult.CLOSE)
    }

    /**
     * Renders the native ad of link into container (home or result layout); a click on its action
     * runs refresh. The link leaves the cache, which preloads the next one.
     */
    fun showAd(activity: Activity, container: ViewGroup, link: LinkResult, home: Boolean, refresh: () -> Unit): LoadingHandle {
        val ad = link.linkAd as UnifiedNativeAd
        val layout = if (home) R.layout.layout_native_home else R.layout.layout_native_result
        val adView = LayoutInflater.from(activity).inflate(layout, container, false) as UnifiedNativeAdView
        adView.findViewById<TextView>(R.id.native_headline).text = ad.headline
        val action = adView.findViewById<Button>(R.id.native_action)
        action.text = ad.callToAction
        adView.setCallToActionView(action)
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
        link.linkAdClick = refresh
        LinkAdManager.removeLink(link)
        return LoadingHandle(ad, container)
    }
}
