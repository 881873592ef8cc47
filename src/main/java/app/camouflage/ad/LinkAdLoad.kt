/*
 * Loads ads for each ServerRegion slot as a waterfall. loadBomda builds the slot's item list from
 * a copy of LinkAdManager.config and sorts it, then loadNextItem tries the items one by one,
 * moving on after each failure, and the first success is stored in LinkAdManager.cache. A
 * LinkLoadingState per region allows one load at a time and counts retries when no item can be
 * tried. preload and getResultAdData check the cache first, getResultAdData waits on a load that
 * is already running, and loadWaitAd wraps that wait in time limits. Callbacks receive null when
 * no ad could be had.
 */
package app.camouflage.ad

import app.camouflage.listener.LinkAdNativeListener
import app.camouflage.store.ServerRegion
import app.camouflage.store.UiUtils
import com.fenberia.projectlink.APP
import com.fenberia.projectlink.bean.LinkAdBean
import com.fenberia.projectlink.bean.LinkAdItemBean
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

object LinkAdLoad {

    /**
     * One state per ServerRegion in values() order. Every lookup indexes it by type.type, so that
     * value must lie between 0 and the region count minus one.
     */
    @JvmField val states = ServerRegion.values().mapIndexed { index, _ ->
        LinkLoadingState(false, ServerRegion.values()[index], 0)
    }

    /**
     * The empty callback drops the result, but a successful load still lands in the cache for a
     * later obtainLink.
     */
    fun preload(type: ServerRegion) {
        val link = LinkAdManager.obtainLink(type)
        if (link == null) {
            loadBomda(type) {}
        }
    }

    /**
     * When a result is cached, the callback runs at once on the caller's thread. Otherwise the
     * callback comes later from the load or from the poll.
     */
    fun getResultAdData(type: ServerRegion, callback: (LinkResult?) -> Unit) {
        val responseResult = LinkAdManager.obtainLink(type)
        if (responseResult != null) {
            callback(responseResult)
        } else {
            val state = states[type.type]
            if (!state.isLoading) {
                loadBomda(type, callback)
            } else {
                // Another load is running, so poll the cache every second on the main thread until
                // it holds a result, or give null once that load has ended with none. A load caches its
                // ad on the main thread too, so no ad can land between the two checks.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000L)
                    while (true) {
                        val item = LinkAdManager.obtainLink(type)
                        if (item != null) {
                            callback(item)
                            break
                        } else if (!state.isLoading) {
                            callback(null)
                            break
                        } else {
                            delay(1000L)
                        }
                    }

                }
            }
        }
    }

    fun loadBomda(linkType: ServerRegion, resultCallback: (LinkResult?) -> Unit) {
        val state = states[linkType.type]
        // When a load is already running or canShow() is false, nothing happens and resultCallback
        // is never called. A caller that passed a callback then gets no answer at all.
        if (!state.isLoading && LinkAdManager.canShow()) {
            state.isLoading = true
            // The items are copied into a new list, so the removals in loadNextItem leave the
            // config lists untouched.
            val list = ArrayList<LinkAdItemBean>()
            val config: LinkAdBean = LinkAdManager.config.copy()
            // Ordinals 0 to 4 each pick one config list. Any other ordinal leaves the list empty,
            // which sends the load straight into the retry path.
            when (linkType.ordinal) {
                0 -> {
                    list.addAll(config.uuu_onepo)
                }
                1 -> {
                    list.addAll(config.uuu_nemoh)
                }
                2 -> {
                    list.addAll(config.uuu_nnoc)
                }
                3 -> {
                    list.addAll(config.uuu_itlus)
                }
                4 -> {
                    list.addAll(config.uuu_ivres)
                }
            }
            if (list.size > 1) {
                list.sortWith(TiroirpComparator<LinkAdItemBean>())
            }
            loadNextItem(linkType, list) {
                it?.let { it1 ->
                    LinkAdManager.cache.add(it1)
                }
                // Both success and exhaustion reset the state, so the next call starts with
                // isLoading false and a retry count of zero.
                state.isLoading = false
                state.count = 0
                resultCallback(it)
            }
        }
    }

    fun loadNextItem(
        linkType: ServerRegion,
        list: MutableList<LinkAdItemBean>,
        callback: (LinkResult?) -> Unit,
    ) {
        // Each call takes the head of the list, so an item is tried at most once per load.
        val item =
            if (list.isEmpty()) {
                null
            } else {
                list.removeAt(0)
            }

        // If an item was taken but canShow() or the network check fails, that item is dropped and
        // the retry moves on to the next one. The count only grows here and is not reset by failed
        // ad requests. Counts 1 and 2 retry at once, 3 waits 10 s, 4 waits 60 s, and 5 gives null.
        // With an empty list, that means four retries and then null after about 70 s.
        if (item == null || !LinkAdManager.canShow() || !UiUtils.isNetworkConnected()) {
            val state = states[linkType.type]
            "csCount ${++state.count}".csLog()
            if (state.count > 4) {
                callback(null)
            } else {
                // launch without a dispatcher runs on Dispatchers.Default, so a retry and any
                // callback it leads to run off the main thread.
                GlobalScope.launch {
                    delay(
                        when (state.count) {
                            3 -> {
                                10 * 1000L
                            }
                            4 -> {
                                60 * 1000L
                            }
                            else -> {
                                0L
                            }
                        }
                    )
                    loadNextItem(linkType, list, callback)
                }
            }
            return
        }
        "${item.bomda}  ${linkType}  prepare  id:${item.diid}  sequence:${item.tiroirp}".csLog()
        // For AdMob items, oni selects the format: "o" loads a portrait app-open ad, "i" an
        // interstitial and "n" a native ad through AdLoader.
        when (item.bomda) {
            "admob" -> {
                when (item.oni) {
                    "o" -> {
                        // All three formats share this callback shape. A success ends the
                        // waterfall with the bean, and a failure recurses on the remaining list
                        // with the same final callback.
                        val linkCallback = { bean: LinkResult?, success: Boolean, error: String ->
                            "${item.bomda}  ${linkType}  ${if (success) "success" else "fail"}  id:${item.diid}  sequence:${item.tiroirp}  ${if (success) "" else "error:$error"}".csLog()
                            if (success) {
                                callback(bean)
                            } else {
                                loadNextItem(linkType, list, callback)
                            }
                        }
                        // The app-open and native requests register a test device id; the
                        // interstitial request does not.
                        AppOpenAd.load(
                            APP.getApp(),
                            item.diid,
                            AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build(),
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            LinkAdNativeCallback(linkCallback, linkType, item)
                        )
                        return
                    }
                    "i" -> {
                        val linkCallback = { bean: LinkResult?, success: Boolean, error: String ->
                            "${item.bomda}  ${linkType}  ${if (success) "success" else "fail"}  id:${item.diid}  sequence:${item.tiroirp}  ${if (success) "" else "error:$error"}".csLog()
                            if (success) {
                                callback(bean)
                            } else {
                                loadNextItem(linkType, list, callback)
                            }
                        }
                        InterstitialAd.load(
                            APP.getApp(),
                            item.diid,
                            AdRequest.Builder().build(),
                            LinkAdLoadCallback(linkCallback, linkType, item)
                        )
                        return
                    }
                    "n" -> {
                        val linkCallback = { bean: LinkResult?, success: Boolean, error: String ->
                            "${item.bomda}  ${linkType}  ${if (success) "success" else "fail"}  id:${item.diid}  sequence:${item.tiroirp}  ${if (success) "" else "error:$error"}".csLog()
                            if (success) {
                                callback(bean)
                            } else {
                                loadNextItem(linkType, list, callback)
                            }
                        }
                        // A single LinkResult is made before the request and handed to both the
                        // native listener and the ad listener, so both report on the same object.
                        val result = LinkResult(null, 0L, linkType, item, null, 2)
                        AdLoader.Builder(APP.getApp(), item.diid)
                            .forUnifiedNativeAd(LinkAdNativeListener(result, linkCallback))
                            .withAdListener(
                                LinkAdShowCallback(
                                    linkType,
                                    result,
                                    linkCallback
                                )
                            )
                            .build()
                            .loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
                        return
                    }
                }
                // Reached only when oni matches none of the three formats; that item is skipped.
                loadNextItem(linkType, list, callback)
                return
            }
        }
        // Only AdMob sources are loaded; any other source ends with no result.
        callback(null)
    }


    /**
     * waitTime caps the whole wait, and runCatching absorbs the timeout so the job simply
     * completes. coroutineScope waits for both children, so the job ends no sooner than timeout
     * and no later than waitTime. For example, with timeout 3000 and waitTime 10000, an ad ready
     * at 1 s ends the job at 3 s, and an ad ready at 5 s ends it at 5 s.
     */
    fun loadWaitAd(linkType: ServerRegion, timeout: Long, waitTime: Long): Job =
        GlobalScope.launch {
            runCatching {
                withTimeout(waitTime) {
                    coroutineScope {
                        launch {
                            delay(timeout)
                        }
                        launch(Dispatchers.Main) {
                            // The request is made on the main thread. Cancelling this suspension
                            // at waitTime does not stop the load it started, which can still fill
                            // the cache afterwards.
                            suspendCancellableCoroutine<LinkResult?> { con ->
                                LinkAdLoad.getResultAdData(linkType, ContinuationResumer(con))
                            }
                        }
                    }
                }
            }
        }
}
