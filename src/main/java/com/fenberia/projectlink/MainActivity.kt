/*
 * Runs the main screen of a VPN client: a two-page pager, a binding to the Shadowsocks background
 * service, and the connect flow that may show a full-screen ad before connecting. startConnection
 * launches a coroutine that waits for an ad load, shows an app-open or interstitial ad if one is
 * ready, and calls selectAndConnect once the ad closes. selectAndConnect picks a node, writes or
 * reuses a stored profile and starts the service. The flags adInProgress, stopped and
 * connectRequested, set across the lifecycle callbacks, decide whether a pause or a closed ad
 * resets the connect state instead of connecting.
 */
package com.fenberia.projectlink

import app.camouflage.ad.InterstitialHelper
import app.camouflage.ad.LinkAdListener
import app.camouflage.ad.LinkAdLoad
import app.camouflage.ad.LinkAdManager
import adapter.HomePagerAdapter
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.RemoteException
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.ProxyService
import com.github.shadowsocks.bg.TransproxyService
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import contract.VpnPermissionContract
import core.ShadowsocksManager
import databinding.BottomBarBaseBinding
import databinding.ActionItemBaseBinding
import java.io.IOException
import java.sql.SQLException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.main.ActivityResultHandler
import app.main.MainClickListener
import app.main.VpnCallback
import connection.ServiceConnector
import preference.AppSettings
import app.camouflage.store.AppPrefs
import app.camouflage.store.ConnectState
import app.camouflage.store.NodeSelector
import app.camouflage.store.ServerRegion
import timber.log.Timber
import app.ui.HomeFragment
import app.ui.SettingsFragment
import viewmodel.HomeViewModel

class MainActivity : BaseActivity<BottomBarBaseBinding>() {

    companion object {
        /**
         *  延迟刷新所选节点并触发首页按钮点击
         */
        @JvmField var startHomeClickLauncher: (() -> Unit) ?= null

        @JvmField var serviceState = BaseService.State.Idle
        /**
         * 主动选择并连接
         */
        fun selectAndConnect(mainActivity: MainActivity) {
            // Clearing resetSelect here means a later resetConnection will not restore select2
            // from it.
            AppPrefs.resetSelect = -1
            // Only Closing and Connecting do anything; any other state leaves the service and the
            // stored profile untouched.
            when (mainActivity.viewModel.connectState.value) {
                // 通知服务停止
                ConnectState.Closing -> ShadowsocksManager.app.sendBroadcast(
                    Intent("com.github.shadowsocks.CLOSE").setPackage(ShadowsocksManager.app.packageName)
                )
                ConnectState.Connecting -> {
                    // With no current profile a blank Profile is used, so its host is compared
                    // against the node and almost always leads to a new record.
                    var profile = ShadowsocksManager.currentProfile?.profile ?: Profile()

                    val selected = AppPrefs.select2
                    // For select2 of 0 the first node is dropped and one of the next three is
                    // picked at random, e.g. nodes [A,B,C,D,E] give a pick from [B,C,D]; this
                    // needs at least two nodes, since removeAt or random throws on an empty list.
                    val node = if (selected == 0) {
                        val nodes = NodeSelector.nodes.toMutableList()
                        nodes.removeAt(0)
                        nodes.take(3).random()
                    } else {
                        // A selection past the last index falls back to node 0, e.g. select2 = 7
                        // with five nodes uses nodes[0].
                        val index = if (selected <= NodeSelector.nodes.size - 1) selected else 0
                        NodeSelector.nodes[index]
                    }

                    // When the host already matches the node the existing profile is reused
                    // without any database write.
                    val same = profile.host == node.ip
                    if (!same) {
                        profile.name = node.name
                        profile.host = node.ip
                        profile.remotePort = node.port
                        profile.method = node.method
                        profile.password = node.password
                        // The id is reset before create, and the value create returns becomes the
                        // profile's id.
                        profile.id = 0
                        profile.userOrder = PrivateDatabase.profileDao.nextOrder() ?: 0
                        profile.id = PrivateDatabase.profileDao.create(profile)
                    }

                    val profileId = profile.id
                    // The profile is read back by id. A database that cannot be opened escapes as
                    // IOException, while other SQL errors are logged and treated like a missing
                    // row, which the Elvis branch then replaces with a newly created blank
                    // profile.
                    val newProfile = try {
                        PrivateDatabase.profileDao[profileId]
                    } catch (e: SQLiteCantOpenDatabaseException) {
                        throw IOException(e)
                    } catch (e: SQLException) {
                        Timber.w(e)
                        null
                    } ?: Profile().apply {
                        id = 0
                        userOrder = PrivateDatabase.profileDao.nextOrder() ?: 0
                        id = PrivateDatabase.profileDao.create(this)
                    }

                    // The chosen profile's id is stored before startService is called.
                    AppSettings.profileId = newProfile.id
                    ShadowsocksManager.startService()
                }
                else -> {}
            }
        }
    }

    /**
     * Shared with the companion's selectAndConnect, which reads connectState through the activity
     * it is given.
     */
    val viewModel by viewModels<HomeViewModel>()

    /**
     * Holds the coroutine from startConnection so resetConnection can cancel a pending ad wait.
     */
    private var adJob: Job ?= null
    /**
     * True from the moment a loaded ad link is found until the close handler receives CLOSE;
     * onPause skips its reset while it is set.
     */
    private var adInProgress = false
    /**
     * Set in onStop and cleared in startConnection; the ad close handler resets instead of
     * connecting when it is true.
     */
    private var stopped = false
    private val serviceConnection = ServiceConnector()

    private val homeFragment = HomeFragment()
    private val fragments = mutableListOf<Fragment>(homeFragment, SettingsFragment())

    /**
     * onPause does not reset the connection while this is true.
     */
    @JvmField var connectRequested = false

    /**
     * Registered during field initialisation because AndroidX requires result launchers to be
     * registered before the activity is started.
     */
    @JvmField val vpnPermissionLauncher = registerForActivityResult(VpnPermissionContract(), ActivityResultHandler(this, 1) as ActivityResultCallback<Boolean>)

    /**
     * 重置连接
     */
    fun resetConnection() {
        // Cancelling the job stops a connect that is still waiting for an ad. A pending
        // resetSelect such as 3 is copied into select2 and then cleared to -1, so the restore
        // happens only once.
        adJob?.cancel()
        if (AppPrefs.resetSelect != -1) {
            AppPrefs.select2 = AppPrefs.resetSelect
            AppPrefs.resetSelect = -1
        }
        // The state follows the real service: a service that can be stopped shows Connect,
        // anything else shows Close.
        viewModel.connectState.value = if (serviceState.canStop) {
            ConnectState.Connect
        } else {
            ConnectState.Close
        }
    }

    /**
     * 设置首页
     */
    fun setHomePage(index: Int) {
        val connectState = viewModel.connectState.value
        // The page switches unless a connect or disconnect is under way; while Connecting or
        // Closing the call does nothing.
        if (connectState != ConnectState.Connecting && connectState != ConnectState.Closing) {
            // Page 0 uses the home background and any other index the success background.
            binding.layoutRoot.setBackgroundResource(if (index == 0) {
                R.mipmap.img_home_bg
            } else {
                R.mipmap.img_home_success_bg
            })
            binding.viewPage.currentItem = index
            binding.layoutBottom.setCurrentItem(index)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the shown node each time the screen returns, since the selection can change
        // while it is hidden.
        viewModel.selectedNode.set(NodeSelector.selectedNode)
    }

    override fun onStart() {
        super.onStart()

        try {
            // Resumes the bandwidth updates that onStop ended; with no bound service the safe-call
            // skips the call.
            serviceConnection.service?.startListeningForBandwidth(serviceConnection.serviceCallback, 1000)
        } catch (e: RemoteException) {
            // 服务不可用时忽略
        }

        serviceConnection.pollInterval = 1000
    }

    override fun createBinding(): BottomBarBaseBinding {
        return BottomBarBaseBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // 主页Fragment适配
        binding.viewPage.adapter = HomePagerAdapter(this, fragments)
        // Swiping is turned off, so pages change only through the two bottom items, whose indexes
        // 0 and 1 match the order of fragments.
        binding.viewPage.isUserInputEnabled = false
        binding.item1.setOnClickListener(MainClickListener(this, 0))
        binding.item2.setOnClickListener(MainClickListener(this, 1))

        val vpnCallback = VpnCallback(this)
        // connectionActive guards against binding twice, and check throws IllegalStateException if
        // an earlier vpnCallback was never cleared.
        if (!serviceConnection.connectionActive) {
            serviceConnection.connectionActive = true
            check(serviceConnection.vpnCallback == null)
            serviceConnection.vpnCallback = vpnCallback
            // A missing serviceMode means "vpn"; any value other than the three listed throws
            // UnknownError.
            val serviceClass = when (AppSettings.publicStore.getString("serviceMode") ?: "vpn") {
                "vpn" -> VpnService::class.java
                "transproxy" -> TransproxyService::class.java
                "proxy" -> ProxyService::class.java
                else -> throw UnknownError()
            }
            val intent = Intent(this, serviceClass).setAction("com.github.shadowsocks.SERVICE")
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }

        startHomeClickLauncher = {
            lifecycleScope.launch {
                // After a 500 ms pause the node is refreshed and the home fragment's lottie view
                // is clicked, running in lifecycleScope so it is dropped once the activity is
                // destroyed.
                delay(500)
                viewModel.selectedNode.set(NodeSelector.selectedNode)
                (homeFragment.binding as ActionItemBaseBinding).lottieView.performClick()
            }
        }

        // 服务已连接则刷新UI
        if (serviceState.canStop) {
            viewModel.connectState.value = ConnectState.Connect
        }
    }

    override fun initObserve() {
        // The same handler class as the VPN permission launcher is reused here with mode 0 to
        // react to connect state changes.
        viewModel.connectState.observe(this, ActivityResultHandler(this, 0))
    }

    fun startConnection() {
        stopped = false
        adJob = lifecycleScope.launch {
            // Only a CLOSE result acts: it connects if the app is in the foreground and not
            // stopped, otherwise it resets, and in both cases clears adInProgress.
            val closeHandler: (InterstitialHelper.AdCloseResult) -> Unit = {
                if (it == InterstitialHelper.AdCloseResult.CLOSE) {
                    if (APP.isInForeground() && !stopped) {
                        // 连接
                        selectAndConnect(this@MainActivity)
                    } else {
                        // 重置
                        AppPrefs.oldSelect = -1
                        resetConnection()
                    }
                    adInProgress = false
                }
            }
            val region = ServerRegion.ITLUS
            // join suspends the coroutine until the ad load job ends, so nothing below runs before
            // loading has finished or given up.
            LinkAdLoad.loadWaitAd(region, 1000, 10000).join()

            if (APP.isInForeground()) {
                // 尝试获取已加载的广告
                val link = LinkAdManager.obtainLink(region)
                // With no loaded ad the node is connected at once, without any ad.
                if (link != null) {
                    adInProgress = true
                    // When the app has left the foreground, showing ads is not allowed, or an
                    // AdActivity is already open, the close handler is called directly, so the
                    // flow still ends in a connect or a reset.
                    if (APP.isInForeground() && LinkAdManager.canShow() && !APP.isActivityOpen(AdActivity::class.java)) {
                        if (LinkAdManager.canShow()) {
                            // "o" marks an app-open ad and "i" an interstitial; any other value
                            // skips showing and goes straight to the close handler.
                            when (link.linkItem.oni) {
                                "o" -> {
                                    (link.linkAd as AppOpenAd?)?.let { openAd ->
                                        LinkAdManager.removeLink(link)
                                        // The listener passes the ad's close result to
                                        // closeHandler, which continues the connect once the ad is
                                        // dismissed.
                                        openAd.setFullScreenContentCallback(LinkAdListener(closeHandler))
                                        openAd.show(this@MainActivity)
                                    }
                                }
                                "i" -> {
                                    (link.linkAd as InterstitialAd?)?.let { interstitialAd ->
                                        LinkAdManager.removeLink(link)
                                        interstitialAd.setFullScreenContentCallback(LinkAdListener(closeHandler))
                                        interstitialAd.show(this@MainActivity)
                                    }
                                }
                                else -> {
                                    closeHandler(InterstitialHelper.AdCloseResult.CLOSE)
                                }
                            }
                        } else {
                            closeHandler(InterstitialHelper.AdCloseResult.CLOSE)
                        }
                    } else {
                        closeHandler(InterstitialHelper.AdCloseResult.CLOSE)
                    }
                } else {
                    selectAndConnect(this@MainActivity)
                }
            } else {
                // 重置
                AppPrefs.oldSelect = -1
                resetConnection()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // An ad or the VPN consent screen pauses this activity, so the reset is skipped while
        // either is showing.
        if (!adInProgress && !connectRequested) {
            resetConnection()
        }
    }

    override fun onStop() {
        super.onStop()
        // A close handler that fires after this point resets rather than connects.
        stopped = true
        try {
            // Bandwidth listening ends while stopped; onStart starts it again.
            serviceConnection.service?.stopListeningForBandwidth(serviceConnection.serviceCallback)
        } catch (e: RemoteException) {
            // 服务不可用时忽略
        }
        // Paired with the 1000 set in onStart.
        serviceConnection.pollInterval = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in initData and the launcher that holds this activity, so a
        // recreated MainActivity leaves neither behind.
        if (serviceConnection.connectionActive) {
            // The callback is unregistered while the service reference is still set, before the
            // fields are cleared and the service is unbound.
            serviceConnection.service?.unregisterCallback(serviceConnection.serviceCallback)
            serviceConnection.service = null
            serviceConnection.vpnCallback = null
            serviceConnection.connectionActive = false
            unbindService(serviceConnection)
        }
        startHomeClickLauncher = null
    }
}
