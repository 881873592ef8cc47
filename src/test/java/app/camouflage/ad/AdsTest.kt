/*
 * Tests the ad flow under a small configuration: limits of 5 shows and 5 clicks, and one admob
 * item per placement. The screens that show ads come first, then LinkAdManager and LinkAdLoad
 * directly. The cache, the per-region load states and the stored counters outlive a test, so
 * reset() clears them before and after each one. tearDown also closes started activities and puts
 * the saved configuration back. waitFor polls while it runs the main looper, for work that ends
 * off the main thread or after a delay.
 */
package app.camouflage.ad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.camouflage.ad.InterstitialHelper.AdCloseResult.CLOSE
import app.camouflage.ad.InterstitialHelper.AdCloseResult.SHOW
import app.camouflage.store.AppPrefs
import app.camouflage.store.ServerRegion
import app.camouflage.store.ServerRegion.*
import app.ui.HomeFragment
import com.fenberia.projectlink.APP
import com.fenberia.projectlink.MainActivity
import com.fenberia.projectlink.R
import com.fenberia.projectlink.bean.LinkAdBean
import com.fenberia.projectlink.bean.LinkAdItemBean
import com.fenberia.projectlink.ui.NodeActivity
import com.fenberia.projectlink.ui.ResultActivity
import com.fenberia.projectlink.ui.SplashActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import databinding.ActionItemBaseBinding
import databinding.ListItemBaseBinding
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Ads with a configuration of our own: the screens' ad jobs, then the load and show rules. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Controllers of every started activity, closed in tearDown so their jobs and callbacks stop.
     */
    private val opened = ArrayList<ActivityController<*>>()
    /**
     * The configuration in force before the test, restored in tearDown.
     */
    private lateinit var savedConfig: LinkAdBean

    /**
     * Arguments go in the order source, id, oni, tiroirp. oni picks the format: o is app-open, i
     * is interstitial and n is native.
     */
    private fun item(id: String, oni: String, tiroirp: Int = 1, source: String = "admob") =
        LinkAdItemBean(source, id, oni, tiroirp)

    @Before fun setUp() {
        idle() // the app's start-up preloads land before the reset
        reset()
        savedConfig = LinkAdManager.config
        LinkAdManager.config = LinkAdBean(5, 5, listOf(item("open", "o")), listOf(item("home", "n")),
            listOf(item("result", "n")), listOf(item("connect", "i")), listOf(item("node", "i")))
    }

    @After fun tearDown() {
        opened.forEach { it.close() }
        APP.getApp().stopJob?.cancel()
        MainActivity.startHomeClickLauncher = null
        idle()
        reset()
        LinkAdManager.config = savedConfig
    }

    /**
     * Empties the cache, marks every region idle with a count of 0, and zeroes the stored show and
     * click counters.
     */
    private fun reset() {
        LinkAdManager.cache.clear()
        LinkAdLoad.states.forEach { it.isLoading = false; it.count = 0 }
        AppPrefs.show = 0
        AppPrefs.click = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks get every 50 ms and runs the looper in between; 12_000 ms gives 240 tries. A last
     * check after the loop throws if the result is still null.
     */
    private fun <T> waitFor(ms: Long = 12_000, get: () -> T?): T {
        for (i in 0 until ms / 50) {
            get()?.let { return it }
            Thread.sleep(50)
            idle()
        }
        return get() ?: throw AssertionError("not within $ms ms")
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept for
     * tearDown.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { opened.add(it) }.get()

    /**
     * Puts a ready link straight into the cache, skipping any load; its oni decides how show()
     * treats the ad.
     */
    private fun cached(ad: Any?, type: ServerRegion, oni: String) =
        LinkResult(ad, 0, type, item("cached", oni), null, 2).also { LinkAdManager.cache.add(it) }

    private fun headline(view: View) = view.findViewById<TextView>(R.id.native_headline).text.toString()

    // Splash: waits for the ONEPO ad, shows it, opens the main screen when it closes.
    @Test fun splashShowsOpenAdThenMain() {
        // Timed from before the start, so the check covers the whole splash even with an ad ready.
        val began = System.currentTimeMillis()
        val splash = start(SplashActivity::class.java)
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertTrue("waits at least 1 s", System.currentTimeMillis() - began >= 1000)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Showing the open ad raised the counter from 0 to 1.
        assertEquals(1, AppPrefs.show)
        assertTrue(splash.isFinishing)
    }

    // An ad of unknown type, or a show the limits refuse, still moves on to the main screen.
    @Test fun splashMovesOnWithoutShowing() {
        // A plain object under n: the splash cannot show it and still moves on.
        cached(Any(), ONEPO, "n")
        val odd = start(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(odd).nextStartedActivity }.component!!.className)
        LinkAdManager.cache.clear()
        val refused = cached(AppOpenAd(), ONEPO, "o")
        // A count of 6 is past the limit of 5, so the show is refused, the counter stays the same
        // and the ad stays cached.
        AppPrefs.show = 6
        val splash = start(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(splash).nextStartedActivity }.component!!.className)
        assertEquals(6, AppPrefs.show)
        assertTrue(LinkAdManager.cache.contains(refused))
    }

    @Test fun homeShowsNemohAdAndReloadsAfter30s() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened.add(it) }
        // Waits until the home fragment has rendered its first ad, which a non-null handle marks.
        val home = waitFor { controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull { it.loadingHandle != null } }
        val content = (home.binding as ActionItemBaseBinding).layoutContent
        val first = content.getChildAt(0)
        assertEquals("Test ad home", headline(first))
        controller.pause().resume()
        idle()
        assertSame("fresh ad kept", first, content.getChildAt(0))
        // Moving the last show back past the 30 s age makes the next resume replace the ad.
        home.lastAdShownTime -= 31_000
        controller.pause().resume()
        idle()
        val second = content.getChildAt(0)
        assertNotSame(first, second)
        home.lastAdShownTime -= 31_000
        // Becoming visible again also replaces an ad that is old enough.
        home.onHiddenChanged(false)
        assertNotSame(second, content.getChildAt(0))
        // Each render empties the container first, so one view remains.
        assertEquals(1, content.childCount)
    }

    @Test fun resultShowsNnocAdAndReloadsAfter30s() {
        val controller = Robolectric.buildActivity(ResultActivity::class.java, Intent().putExtra("isDisConnect", true)).setup().also { opened.add(it) }
        idle()
        val content = controller.get().binding.layoutContent
        val first = content.getChildAt(0)
        assertEquals("Test ad result", headline(first))
        // Read by reflection because the field is private.
        val shown = ResultActivity::class.java.getDeclaredField("lastAdShownTime").apply { isAccessible = true }
        controller.pause().resume()
        assertSame("fresh ad kept", first, content.getChildAt(0))
        shown.setLong(controller.get(), shown.getLong(controller.get()) - 31_000)
        controller.pause().resume()
        assertNotSame(first, content.getChildAt(0))
        assertEquals(1, content.childCount)
    }

    // A screen that asks while a load of its region runs gets the ad from the cache poll, rendered on the main thread.
    @Test fun adOfARunningLoadIsRenderedOnTheMainThread() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened.add(it) }
        val home = waitFor { main.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull { it.loadingHandle != null } }
        val result = start(ResultActivity::class.java, Intent().putExtra("isDisConnect", true))
        idle()
        val contents = listOf((home.binding as ActionItemBaseBinding).layoutContent, result.binding.layoutContent)
        val shown = contents.map { it.getChildAt(0) }
        // Empties the cache, then begins loads that have not finished. Each request that follows
        // finds its region's load running and polls the cache.
        LinkAdManager.cache.clear()
        LinkAdLoad.preload(NEMOH) // the stand-in answers when the looper runs
        LinkAdLoad.preload(NNOC)
        home.showHomeAd()
        result.showResultAd()
        idle()
        // Advancing the clock a second lets the polls find the cached ads and post the renders to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("Test ad home", "Test ad result"), contents.map { headline(it.getChildAt(0)) })
        contents.forEachIndexed { i, content -> assertNotSame(shown[i], content.getChildAt(0)); assertEquals(1, content.childCount) }
    }

    @Test fun nativeActionClickLoadsNewAdAndCountsClick() {
        val result = start(ResultActivity::class.java, Intent().putExtra("isDisConnect", true))
        idle()
        val content = result.binding.layoutContent
        val first = content.getChildAt(0)
        // The click counts one click, and the stored refresh renders a new ad.
        first.findViewById<View>(R.id.native_action).performClick()
        assertEquals(1, AppPrefs.click)
        assertNotSame(first, content.getChildAt(0))
    }

    @Test fun nodeBackShowsIvresInterstitialOrClosesAtOnce() {
        val withAd = start(NodeActivity::class.java)
        idle() // its IVRES preload lands
        (withAd.binding as ListItemBaseBinding).ivIcon.performClick()
        assertEquals(1, AppPrefs.show)
        assertTrue(withAd.isFinishing)
        // The only IVRES source is not admob, so the preload yields no ad.
        LinkAdManager.config = LinkAdManager.config.copy(uuu_ivres = listOf(item("other", "i", 1, "facebook")))
        val without = start(NodeActivity::class.java) // its preload finds no ad
        assertNull(LinkAdManager.obtainLink(IVRES))
        // With no ad, the back press closes at once and the counter stays at 1.
        without.onBackPressed()
        assertTrue(without.isFinishing)
        assertEquals(1, AppPrefs.show)
    }

    // Limits are inclusive: a count equal to the limit still shows; beyond it shows and loads are refused.
    @Test fun showCountRisesAndLimitsRefuseBeyond() {
        // Lowers the limits to 2 shows and 1 click.
        LinkAdManager.config = LinkAdManager.config.copy(uuus_s = 2, uuuc_c = 1)
        val activity = start(Activity::class.java)
        val results = ArrayList<InterstitialHelper.AdCloseResult>()
        AppPrefs.show = 2
        AppPrefs.click = 1
        // A count of 2 equals the limit, so the ad shows; its listener reports SHOW then CLOSE,
        // and the counter becomes 3.
        InterstitialHelper.show(activity, cached(InterstitialAd(), ITLUS, "i")) { results.add(it) }
        assertEquals(listOf(SHOW, CLOSE), results)
        assertEquals(3, AppPrefs.show)
        val refused = cached(InterstitialAd(), ITLUS, "i")
        // A count of 3 is past 2, so the callback gets CLOSE at once and the link stays cached.
        InterstitialHelper.show(activity, refused) { results.add(it) }
        assertEquals(listOf(SHOW, CLOSE, CLOSE), results)
        assertEquals(3, AppPrefs.show)
        assertTrue(LinkAdManager.cache.contains(refused))
        AppPrefs.show = 0
        // A click count of 2 is past the limit of 1, which also blocks loading: the callback never
        // runs and nothing is cached.
        AppPrefs.click = 2
        var loaded = false
        LinkAdLoad.getResultAdData(NNOC) { loaded = true }
        idle()
        assertFalse(loaded)
        assertNull(LinkAdManager.obtainLink(NNOC))
    }

    @Test fun cachedAdOlderThanAnHourIsDropped() {
        // 61 minutes is past the hour and gets dropped on lookup; 59 minutes is still served.
        val old = cached(AppOpenAd(), ONEPO, "o").apply { linkTime -= 61 * 60_000 }
        val young = cached(AppOpenAd(), ONEPO, "o").apply { linkTime -= 59 * 60_000 }
        assertSame(young, LinkAdManager.obtainLink(ONEPO))
        assertFalse(LinkAdManager.cache.contains(old))
    }

    // Descending tiroirp; a failed app-open, interstitial or native source hands on; non-admob gives no ad.
    @Test fun waterfallOrderFailuresAndAdmobOnly() {
        // ONEPO is tried in tiroirp order 9, 7, 5, 1. The empty ids at 9 and 7 fail, so the
        // interstitial at 5 wins over the app-open at 1. NEMOH tries 4, which fails, then 2, which
        // wins.
        LinkAdManager.config = LinkAdBean(5, 5,
            uuu_onepo = listOf(item("open-low", "o", 1), item("", "o", 9), item("inter", "i", 5), item("", "i", 7)),
            uuu_nemoh = listOf(item("native-low", "n", 1), item("", "n", 4), item("native", "n", 2)),
            uuu_nnoc = listOf(item("other", "n", 1, "facebook")))
        val got = HashMap<ServerRegion, LinkResult?>()
        for (region in listOf(ONEPO, NEMOH, NNOC)) LinkAdLoad.getResultAdData(region) { got[region] = it }
        // The region with only a non-admob source answers null at once, before the looper runs.
        assertTrue(got.containsKey(NNOC))
        assertNull(got[NNOC])
        idle()
        assertEquals("inter", got[ONEPO]!!.linkItem.diid)
        assertTrue(got[ONEPO]!!.linkAd is InterstitialAd)
        assertEquals("native", got[NEMOH]!!.linkItem.diid)
        // Every load has ended and released its region.
        assertFalse(LinkAdLoad.states.any { it.isLoading })
    }

    // Retries 1 and 2 run at once, 3 waits 10 s; the count is then set past the 60 s wait so the
    // chain gives up with no ad here instead of running on into later tests.
    @Test fun nothingToLoadRetriesThenGivesUpWithNoAd() {
        // No region has any items, so every attempt finds nothing.
        LinkAdManager.config = LinkAdBean(5, 5)
        val state = LinkAdLoad.states[ITLUS.type]
        val results = CopyOnWriteArrayList<LinkResult?>()
        LinkAdLoad.getResultAdData(ITLUS) { results.add(it) }
        // After the third attempt the next retry waits 10 s, so the count holds at 3 through the
        // half-second pause.
        waitFor(2_000) { true.takeIf { state.count == 3 } }
        Thread.sleep(500)
        assertEquals(3, state.count)
        assertTrue(results.isEmpty())
        LinkAdLoad.getResultAdData(ITLUS) { results.add(it) } // polls the running load
        state.count = 4
        waitFor(12_000) { true.takeIf { results.isNotEmpty() } }
        assertEquals(listOf(null), results.toList())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("the poll ends with the load", listOf(null, null), results.toList())
        assertFalse(state.isLoading)
        // Giving up resets the state for the next request.
        assertEquals(0, state.count)
    }

    @Test fun usedAdIsPreloadedAgainExceptOnepoAndIvres() {
        // Removing a used link of each region starts a new preload for that region, except ONEPO
        // and IVRES. That leaves one cached ad for each of three regions.
        for (region in ServerRegion.values()) LinkAdManager.removeLink(LinkResult(null, 0, region, LinkAdItemBean(), null, 2))
        idle()
        assertEquals(setOf(NEMOH, NNOC, ITLUS), LinkAdManager.cache.map { it.linkType }.toSet())
        assertEquals(3, LinkAdManager.cache.size)
    }
}
