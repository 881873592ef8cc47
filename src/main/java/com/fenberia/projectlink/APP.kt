/*
 * Sets up the application process: in the main process it initializes key-value storage, ad
 * request settings and the ad SDK, Firebase Remote Config, ad preloading and a delayed log report,
 * then registers activity callbacks; in every process it wires up the Shadowsocks manager,
 * migrates storage, refreshes bundled ACL files and creates notification channels. The lifecycle
 * callbacks keep a shared stack of live activities and a count of started ones. When that count
 * drops to zero, a job waits three seconds, marks a splash as pending and finishes splash and ad
 * screens. The next started activity either cancels that job or, if it already ran, reruns
 * initServices and opens SplashActivity.
 */
package com.fenberia.projectlink

import app.camouflage.ad.LinkAdLoad
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import app.main.RemoteConfigContinuation
import com.fenberia.projectlink.ui.SplashActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.internal.ads.i0_2
import com.github.shadowsocks.utils.DirectBoot
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.tencent.mmkv.MMKV
import core.ShadowsocksManager
import f5.l_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack
import o6.ex
import o6.gx
import o6.ip
import o6.rc0
import o6.tl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import preference.AppSettings
import s5.s0_2
import app.camouflage.store.AppPrefs
import app.camouflage.store.ServerRegion
import app.camouflage.store.UnitBooleanFunction
import store.logReportSuspend
import timber.log.Timber
import y8.b_2

class APP : Application() {
    /**
     * Delayed background job; it is cancelled on every activity start and stop, so only the most
     * recently scheduled one can run.
     */
    var stopJob: Job? = null
    /**
     * Retry that sends the log report after 10 s; it is cancelled when the first report call
     * passes true to its callback.
     */
    var initJob: Job? = null
    /**
     * Set by the background job after 3 s away, then read and cleared on the next activity start,
     * so the splash opens once per return.
     */
    var splashPending = false
    private val lifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Tracked so that isActivityOpen and the background job can find live activities;
            // onActivityDestroyed removes them again.
            activityStack.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStack.remove(activity)
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Android starts the next activity before stopping the previous one, so switching
            // screens goes 1 to 2 to 1 and never reaches zero.
            startedActivityCount += 1
            // Returning within 3 s cancels the pending background job, so the splash is not
            // scheduled.
            stopJob?.cancel()
            if (splashPending) {
                splashPending = false
                // Reruns the daily ad counter reset, the config fetch and ad preloading before the
                // splash opens.
                initServices()
                val intent = Intent(activity, SplashActivity::class.java)
                // NEW_TASK is needed because startActivity is called on the Application context,
                // not on the activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivityCount -= 1
            stopJob?.cancel()
            // Only the last stop schedules the job: a stop from 1 to 0 does, while a stop from 2
            // to 1 does not.
            if (startedActivityCount == 0) {
                // after 3 s in background, close splash/ad screens and show the splash again on return
                stopJob = GlobalScope.launch(block = {
                    delay(3000L)
                    splashPending = true
                    val stack = ArrayList(activityStack)
                    for (it in stack) {
                        // The loop walks a copy, so removing from activityStack here does not
                        // disturb the iteration. Class equality matches only these exact classes,
                        // not their subclasses.
                        if (it.javaClass == SplashActivity::class.java || it.javaClass == AdActivity::class.java) {
                            it.finish()
                            activityStack.remove(it)
                        }
                    }
                })
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    /**
     * Resets the daily ad counters, starts a Remote Config fetch and preloads ads for five
     * regions. Called from onCreate and again when the app comes back from the background.
     */
    private fun initServices() {
        AppPrefs.apply {
            oldSelect = -1
            val format = SimpleDateFormat("yyyy-MM-dd")
            val now = format.format(Date())
            // adTime holds the last day as yyyy-MM-dd text, so show and click are zeroed at most
            // once per local calendar day.
            if (now != adTime) {
                show = 0
                click = 0
                adTime = now
            }
        }

        // initialize the default FirebaseApp unless it already exists
        synchronized(FirebaseApp.LOCK) {
            // If an app is already registered under the default name, getInstance simply returns
            // it.
            if (FirebaseApp.INSTANCES.indexOfKey("[DEFAULT]") >= 0) {
                FirebaseApp.getInstance()
            } else {
                val options = FirebaseOptions.fromResource(this)
                // Without options from resources, only a warning is logged; the getInstance call
                // below then throws IllegalStateException.
                if (options == null) {
                    Log.w(
                        "FirebaseApp",
                        "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project."
                    )
                } else {
                    FirebaseApp.initializeApp(this, options)
                }
            }
        }

        val firebaseApp = FirebaseApp.getInstance()
        firebaseApp.checkNotDeleted()
        val firebaseConfig = firebaseApp.componentRuntime.get(RemoteConfigComponent::class.java).getDefault()
        val fetchHandler = firebaseConfig.fetchHandler
        // Uses the stored minimum fetch interval, or the library default when none is stored.
        val minimumFetchInterval = fetchHandler.frcMetadata.sharedPreferences.getLong(
            "minimum_fetch_interval_in_seconds",
            ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS
        )
        // The chain starts from the cached configs and passes the interval to its first step. It
        // runs asynchronously, so initServices returns before the fetch completes.
        fetchHandler.fetchedConfigsCache.get()
            .continueWithTask(fetchHandler.executor, l_2(fetchHandler, minimumFetchInterval))
            .onSuccessTask(b_2.s)
            .onSuccessTask(firebaseConfig.executor, RemoteConfigContinuation(firebaseConfig, 1))
            .addOnCompleteListener(RemoteConfigContinuation(firebaseConfig, 0))
        // Each of the five regions gets its own preload call, made in this order.
        LinkAdLoad.preload(ServerRegion.ONEPO)
        LinkAdLoad.preload(ServerRegion.NEMOH)
        LinkAdLoad.preload(ServerRegion.NNOC)
        LinkAdLoad.preload(ServerRegion.ITLUS)
        LinkAdLoad.preload(ServerRegion.IVRES)
    }

    override fun onCreate() {
        super.onCreate()
        // Stored first so that getApp works for the rest of onCreate.
        app = this
        // The process name is found by matching this pid. If no entry matches, the name is empty
        // and the main-process block is skipped.
        val processName = (getApp().getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            .find { it.pid == android.os.Process.myPid() }
            ?.processName ?: ""
        val pkName = getApp().packageName
        // Only the process whose name equals the package name runs storage, ads, Firebase and
        // reporting setup; other processes skip straight to the Shadowsocks setup.
        if (pkName == processName) {
            MMKV.initialize(this)

            val ids = ArrayList<String>()
            // Device ids passed as test devices in the ad request configuration.
            val testDeviceIds = listOf("577A9EF1896893AC5E6ABBC6308FB4D7")
            ids.addAll(testDeviceIds)

            val requestConfiguration = RequestConfiguration(
                -1,
                -1,
                null,
                ids
            )
            // Replaces the stored configuration in f while holding lock b.
            i0_2.a().run {
                synchronized(b) {
                    val oldConfig = f
                    f = requestConfiguration
                    if (c != null) {
                        oldConfig!!
                    }
                }
            }

            i0_2.a().let { mobileAdsSettingsManager ->
                synchronized(mobileAdsSettingsManager.b) {
                    // If either flag d or e is already set, the block is skipped. Because d is set
                    // before the try, a failed attempt is not retried either.
                    if (mobileAdsSettingsManager.d || mobileAdsSettingsManager.e) {
                        return@let
                    }

                    mobileAdsSettingsManager.d = true

                    try {
                        if (ex.b == null) {
                            ex.b = ex()
                        }
                        ex.b!!.a(this, null)

                        mobileAdsSettingsManager.c(this)

                        val troubleshootingScheduler = gx()
                        mobileAdsSettingsManager.c.u3(troubleshootingScheduler)
                        mobileAdsSettingsManager.c.i()
                        mobileAdsSettingsManager.c.H1(null, m6.b_2(null))

                        ip.c(this)
                        if (!tl.d.c.a(ip.n3) && !mobileAdsSettingsManager.b().endsWith("0")) {
                            s0_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                            mobileAdsSettingsManager.g = rc0(mobileAdsSettingsManager)
                        }
                    } catch (e: RemoteException) {
                        // The exception is logged and swallowed, so onCreate goes on with the
                        // remaining setup.
                        s0_2.k("MobileAdsSettingManager initialization failed", e)
                    }
                }
            }

            initServices()
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
            // Callback for the first report: true cancels the 10 s retry, and false leaves it to
            // run.
            val block = { enabled: Boolean ->
                if (enabled) {
                    initJob?.cancel()
                }
            }
            // Unless cancelled, this waits 10 s and then reports again on the IO dispatcher with
            // UnitBooleanFunction as the callback.
            initJob = GlobalScope.launch(block = {
                delay(10000L)
                GlobalScope.launch(Dispatchers.IO, block = {
                    logReportSuspend(UnitBooleanFunction)
                })
            })
            // started after initJob is set, so a quick answer still finds the retry to cancel
            GlobalScope.launch(Dispatchers.IO, block = {
                logReportSuspend(block)
            })
        }

        // init Shadowsocks
        ShadowsocksManager.app = this
        // Runs in every process, whatever the outcome of the process-name check.
        ShadowsocksManager.configureIntent = h4.f_2(MainActivity::class)

        if (Build.VERSION.SDK_INT >= 24) {
            // Moves config.db only on API 24 and above, the first level that has device-protected
            // storage.
            ShadowsocksManager.deviceStorage.moveDatabaseFrom(this, "config.db")

            // migrate old rules file
            i4.a_2.f.run {
                val legacyFile = a("custom-rules-user", this@APP)
                // The legacy file is copied to the new path and then deleted, so later launches
                // find nothing to read and skip this step.
                if (legacyFile.canRead()) {
                    b("custom-rules-user").writeText(legacyFile.readText())
                    legacyFile.delete()
                }
            }
        }

        System.setProperty("kotlinx.coroutines.debug", "on")

        // Flushes only when direct boot support is enabled in settings and the user is already
        // unlocked.
        if (Build.VERSION.SDK_INT >= 24 && AppSettings.directBootAware && ShadowsocksManager.user.isUserUnlocked) {
            DirectBoot.flushTrafficStats()
        }

        // copy the bundled ACL files again after each app update
        val settings = AppSettings.publicStore
        // A missing stored time becomes -1, which matches no real update time, so the copy also
        // runs on first launch.
        if ((settings.getLong("assetUpdateTime") ?: -1L) != ShadowsocksManager.packageInfo.lastUpdateTime) {
            val assetManager = getAssets()
            try {
                // Each file under the acl asset folder overwrites its namesake in
                // noBackupFilesDir. An IOException ends the loop, yet the new time is still saved
                // below, so files after the failure are not retried until the next update.
                for (path in assetManager.list("acl")!!) {
                    assetManager.open("acl/$path").use { input ->
                        FileOutputStream(File(ShadowsocksManager.deviceStorage.noBackupFilesDir, path)).use {
                            input.copyTo(it)
                        }
                    }
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
            val lastUpdateTime = ShadowsocksManager.packageInfo.lastUpdateTime
            val pair = com.github.shadowsocks.database.KeyValuePair()
            pair.key = "assetUpdateTime"
            pair.put(lastUpdateTime)
            // Saves the new update time and notifies listeners registered for that key.
            settings.kvPairDao.put(pair)
            settings.fireChangeListener("assetUpdateTime")
        }

        // Channels exist only from API 26. The VPN channel uses minimum importance from API 28 and
        // low importance before that.
        if (Build.VERSION.SDK_INT >= 26) {
            ShadowsocksManager.notification.run {
                createNotificationChannels(
                    listOf(
                        NotificationChannel(
                            "service-vpn",
                            ShadowsocksManager.app.getText(R.string.service_vpn),
                            if (Build.VERSION.SDK_INT >= 28) NotificationManager.IMPORTANCE_MIN else NotificationManager.IMPORTANCE_LOW
                        ),
                        NotificationChannel(
                            "service-proxy",
                            ShadowsocksManager.app.getText(R.string.service_proxy),
                            NotificationManager.IMPORTANCE_LOW
                        ),
                        NotificationChannel(
                            "service-transproxy",
                            ShadowsocksManager.app.getText(R.string.service_transproxy),
                            NotificationManager.IMPORTANCE_LOW
                        ),
                        NotificationChannel(
                            "service-subscription",
                            ShadowsocksManager.app.getText(R.string.service_subscription),
                            NotificationManager.IMPORTANCE_LOW
                        )
                    )
                )
                // Removes the service-nat channel, which is not among the channels created above.
                deleteNotificationChannel("service-nat")
            }
        }
    }

    companion object {
        /**
         * In the foreground means at least one activity is between onStart and onStop.
         */
        @JvmStatic
        fun isInForeground(): Boolean = startedActivityCount > 0
        /**
         * Matches exact classes only, so a subclass of clazz does not count as open.
         */
        fun isActivityOpen(clazz: Class<*>) =
            activityStack.firstOrNull { it.javaClass == clazz } != null

        /**
         * Shared by all callers, and changed only by the lifecycle callbacks.
         */
        private var startedActivityCount: Int = 0
        private val activityStack: Stack<Activity> = Stack()
        /**
         * Assigned in onCreate; calling getApp earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var app: APP
        @JvmStatic
        fun getApp(): APP = app
    }
}
