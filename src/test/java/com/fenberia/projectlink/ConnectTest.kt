/*
 * Robolectric tests of MainActivity's connect button through the VPN consent, the ad wait and the
 * VPN core's states. open() seeds five nodes, registers the real VpnService binder for the
 * activity to bind, and builds the activity. Each test then taps, answers consent through
 * tapAndAnswer, polls with waitFor for the service start that follows the real-time ad wait, and
 * plays the host's part with startCore. The nodes, the ad cache, the ad load states and
 * MainActivity's static serviceState and startHomeClickLauncher outlive each test instance, so
 * close() resets them.
 */
package com.fenberia.projectlink

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import app.camouflage.ad.LinkAdLoad
import app.camouflage.ad.LinkAdManager
import app.camouflage.store.AppPrefs
import app.camouflage.store.ConnectState
import app.camouflage.store.NodeSelector
import app.camouflage.store.ServerRegion
import com.fenberia.projectlink.bean.NodeBean
import com.fenberia.projectlink.ui.ResultActivity
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import core.ShadowsocksManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import preference.AppSettings

/** Connect and disconnect through the VPN core; the host only starts and binds the services the app asks for. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * A getter, so each read gives the current connectState value rather than one captured
     * earlier.
     */
    private val state get() = activity.viewModel.connectState.value

    @Before
    fun open() {
        // Five nodes with hosts node0 to node4; nodeChoice relies on this count and order.
        NodeSelector.nodes.clear()
        (0..4).mapTo(NodeSelector.nodes) { NodeBean("node$it", "US-$it") }
        // Choice 2 picks nodes[2] (host node2), whose fields tapWhileIdleConnects checks in the
        // profile.
        AppPrefs.select2 = 2
        // The host binds the real binder of the service the app asks for.
        val binder = Robolectric.buildService(VpnService::class.java).create().get().onBind(Intent())
        // Registered before setup() so that any bind the activity makes there receives the
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VpnService::class.java), binder)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the main-looper work that setup() posted, such as the service connection's
        // callback.
        looper.idle()
        // Left in place, that intent would be the first nextStartedService, and tapAndAllow's
        // waitFor would return it instead of the app's own start.
        shadowOf(app).clearStartedServices() // the binding's intent
    }

    @After
    fun close() {
        controller.close()
        // The view model's timer job is cancelled directly so that no tick runs into a later test.
        activity.viewModel.timerJob?.cancel()
        // These statics outlive the test instance; resetting them keeps one test's service state
        // and launcher out of the next.
        MainActivity.serviceState = BaseService.State.Idle
        MainActivity.startHomeClickLauncher = null
        NodeSelector.nodes.clear()
        // The list is left with one default NodeBean, the same state NodeListTest's reset leaves.
        NodeSelector.nodes.add(NodeBean())
        LinkAdManager.cache.clear()
        // A later test then starts with no ad load marked in progress and a zero count.
        LinkAdLoad.states.forEach { it.isLoading = false; it.count = 0 }
    }

    /**
     * lottie_view is the connect button; its click connects or disconnects depending on the
     * current state.
     */
    private fun tap() = activity.findViewById<View>(R.id.lottie_view).performClick()

    /** Bounded poll: the ad wait runs in real time. */
    private fun <T> waitFor(get: () -> T?): T {
        // Up to 100 tries of a 50 ms sleep plus a looper idle, about 5 s before the
        // AssertionError; the first non-null value is returned. Sleeping lets the real-time wait
        // elapse, and idling runs what that wait posted.
        repeat(100) {
            get()?.let { return it }
            Thread.sleep(50)
            looper.idle()
        }
        throw AssertionError("timed out")
    }

    /** Taps connect and answers the VPN consent screen, which pauses MainActivity as on a device. */
    private fun tapAndAnswer(resultCode: Int) {
        tap()
        assertEquals(ConnectState.Connecting, state)
        // The consent request is the next activity started for a result; its intent is handed back
        // with the answer.
        val asked = shadowOf(activity).nextStartedActivityForResult
        // The consent screen covers MainActivity, so the activity is paused for the answer and
        // resumed after it.
        controller.pause()
        shadowOf(activity).receiveResult(asked.intent, resultCode, null)
        controller.resume()
    }

    /** Taps connect, allows the VPN permission and waits for the service the app starts. */
    private fun tapAndAllow(): Intent {
        tapAndAnswer(Activity.RESULT_OK)
        // The service start comes only after the ad wait, which runs in real time, so it is polled
        // for.
        return waitFor { shadowOf(app).nextStartedService }
    }

    /** The host's part: builds the started service from its intent and runs it. */
    private fun startCore(intent: Intent) {
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1, which sets the
        // core going.
        Robolectric.buildService(VpnService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun tapWhileIdleConnects() {
        // An ad must be cached for ITLUS before the tap; the same object must be gone from the
        // cache once the connect has shown it.
        val ad = LinkAdManager.obtainLink(ServerRegion.ITLUS)
        assertNotNull(ad)
        // Tap time: the start must come at least 1000 ms later, and connectTime must fall between
        // this and the check.
        val asked = System.currentTimeMillis()
        val start = tapAndAllow()
        assertTrue(System.currentTimeMillis() - asked >= 1000) // waited for the ad
        // One ad shown so far; the disconnect test sees 2 after its second ad.
        assertEquals(1, AppPrefs.show)
        assertFalse(LinkAdManager.cache.contains(ad))
        // The profile carries the fields of nodes[2], chosen by select2 = 2 in open().
        val profile = ShadowsocksManager.currentProfile!!.profile
        val node = NodeSelector.nodes[2]
        assertEquals(listOf(node.ip, node.port, node.method, node.password),
            listOf(profile.host, profile.remotePort, profile.method, profile.password))
        assertEquals(VpnService::class.java.name, start.component!!.className)
        startCore(start)
        // Right after the start command, the core is still Connecting, and so is the screen.
        assertEquals(BaseService.State.Connecting, MainActivity.serviceState)
        assertEquals(ConnectState.Connecting, state)
        // One second of looper time brings the core to Connected.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(BaseService.State.Connected, MainActivity.serviceState)
        assertTrue(AppPrefs.connectTime in asked..System.currentTimeMillis())
        // Reaching Connected opens ResultActivity without isDisConnect set true.
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertFalse(result.getBooleanExtra("isDisConnect", false))
        assertEquals(ConnectState.Connect, state)
        // The timer follows real time, so this polls until one second has been shown.
        waitFor { activity.viewModel.timeText.get().takeIf { it == "00:00:01" } }
        controller.close() // unbinds, and the core's later states reach no destroyed screen
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        // A state change after the close leaves serviceState at Connected, so the destroyed
        // activity no longer receives core states, and its launcher has been cleared.
        BaseService.binder.changeState(BaseService.State.Stopped)
        assertEquals(BaseService.State.Connected, MainActivity.serviceState)
        assertNull(MainActivity.startHomeClickLauncher)
    }

    @Test
    fun refusedPermissionLeavesClose() {
        // A refused consent must end in Close, with no profile made and no service started.
        tapAndAnswer(Activity.RESULT_CANCELED)
        looper.idle()
        assertEquals(ConnectState.Close, state)
        assertNull(ShadowsocksManager.currentProfile)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun tapWhileConnectedDisconnects() {
        startCore(tapAndAllow())
        looper.idleFor(Duration.ofSeconds(1))
        // Consumes the ResultActivity start from connecting, so the later nextStartedActivity is
        // the one from disconnecting.
        shadowOf(activity).nextStartedActivity
        // Polls until the timer has ticked, so that the later checks show it was reset and
        // stopped.
        waitFor { activity.viewModel.timeText.get().takeIf { it != "00:00:00" } }
        tap()
        assertEquals(ConnectState.Closing, state)
        assertEquals(BaseService.State.Connected, MainActivity.serviceState) // CLOSE waits for the ad
        waitFor { state.takeIf { it == ConnectState.Close } }
        // The second ad shown, after the one on connecting.
        assertEquals(2, AppPrefs.show)
        assertEquals(BaseService.State.Stopped, MainActivity.serviceState)
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("isDisConnect", false))
        assertEquals("00:00:00", activity.viewModel.timeText.get())
        Thread.sleep(1100) // the timer is stopped, not only cleared
        assertEquals("00:00:00", activity.viewModel.timeText.get())
    }

    @Test
    fun coreStoppingWhileConnectingFails() {
        startCore(tapAndAllow())
        // The CLOSE broadcast reaches the app while the core is still Connecting, before any
        // looper time has passed.
        app.sendBroadcast(Intent("com.github.shadowsocks.CLOSE").setPackage(app.packageName))
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("Connected Failed", ShadowToast.getTextOfLatestToast())
        assertEquals(ConnectState.Close, state)
        assertEquals(BaseService.State.Stopped, MainActivity.serviceState)
    }

    @Test
    fun leavingWhileNoAdShowsResets() {
        AppPrefs.resetSelect = 1 // saved before the temporary pick
        AppPrefs.select2 = 3
        // A null prepare result means VPN consent is already granted, so no consent screen starts.
        ShadowVpnService.setPrepareResult(null)
        tap()
        looper.idle() // permission already granted: its answer arrives and the ad wait starts
        assertEquals(ConnectState.Connecting, state)
        // Leaving while Connecting with an idle core drops back to Close, restores select2 from
        // resetSelect and then clears resetSelect to -1.
        controller.pause()
        assertEquals(ConnectState.Close, state) // the core is idle
        assertEquals(1, AppPrefs.select2)
        assertEquals(-1, AppPrefs.resetSelect)
        // With the core running, the same resume and pause now give Connect: the state after pause
        // follows the core.
        startCore(Intent(app, VpnService::class.java)) // now the core runs
        controller.resume().pause()
        assertEquals(ConnectState.Connect, state)
    }

    /** Sets Connecting (the permission stays unanswered) so selectAndConnect makes a profile. */
    private fun pick(choice: Int): Profile {
        // Only sets the value when it differs; the consent screen a tap may have started is left
        // unanswered.
        if (state != ConnectState.Connecting) activity.viewModel.connectState.value = ConnectState.Connecting
        AppPrefs.select2 = choice
        // Called directly, so no tap, ad wait or consent runs; the profile it makes is read back
        // from ShadowsocksManager.
        MainActivity.selectAndConnect(activity)
        return ShadowsocksManager.currentProfile!!.profile
    }

    @Test
    fun nodeChoice() {
        // Choice 0 over five nodes gives only hosts node1 to node3, never the first or the last.
        // If draws among the three were uniform, a given host would be missed in 60 picks with
        // chance (2/3)^60, about 3e-11.
        val hosts = (1..60).map { pick(0).host }.toSet()
        assertEquals(setOf("node1", "node2", "node3"), hosts)
        // Choice 9, past the last index 4, gives the first node.
        assertEquals("node0", pick(9).host)
    }

    @Test
    fun profileRule() {
        val kept = Profile().apply { host = "node2"; name = "kept" }
        // A stored profile for host node2 is made the current AppSettings profile.
        kept.id = PrivateDatabase.profileDao.create(kept)
        AppSettings.profileId = kept.id
        // Picking node2 reuses that row rather than creating a new one.
        assertEquals(kept.id, pick(2).id)
        // Reuse keeps the row's own name.
        assertEquals("kept", PrivateDatabase.profileDao[kept.id]!!.name)
        assertEquals(1L, PrivateDatabase.profileDao.nextOrder()) // no new row
        // Picking node1 gives another profile, and the kept row's host is not rewritten to node1.
        assertNotEquals(kept.id, pick(1).id)
        assertEquals("node2", PrivateDatabase.profileDao[kept.id]!!.host)
    }
}
