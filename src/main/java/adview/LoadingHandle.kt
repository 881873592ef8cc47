package adview

import android.view.ViewGroup
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * A rendered native ad: destroy() destroys the ad and empties its container.
 */
class LoadingHandle(private val ad: UnifiedNativeAd, private val container: ViewGroup) {
    fun destroy() {
        ad.destroy()
        container.removeAllViews()
    }
}
