// Stand-in for the shadowsocks core's app-wide handles (not served): a plain VPN core with no tunnel.
package core

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.UserManager
import com.github.shadowsocks.bg.ProxyService
import com.github.shadowsocks.bg.TransproxyService
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.database.KeyValuePairDao
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileDao
import connection.RemoteService
import preference.AppSettings

object ShadowsocksManager {
    class CurrentProfile(@JvmField val profile: Profile)

    /** What the core keeps for one app instance: a new app (each Robolectric test makes one) starts afresh. */
    class Session(val app: Application) {
        val deviceStorage: Context = app.createDeviceProtectedStorageContext()
        val profileDao = ProfileDao(deviceStorage)
        val kvPairDao = KeyValuePairDao(deviceStorage)
        val binder = RemoteService()
    }

    private var last: Session? = null
    /**
     * Reused only while app is the same object; a new app gets fresh storage, DAOs and binder,
     * where the core builds device storage once per process.
     */
    val session: Session get() = last?.takeIf { it.app === app } ?: Session(app).also { last = it }

    lateinit var app: Application
    lateinit var configureIntent: (Context) -> PendingIntent
    val deviceStorage: Context get() = session.deviceStorage
    val user: UserManager get() = app.getSystemService(UserManager::class.java)
    val packageInfo: PackageInfo get() = app.packageManager.getPackageInfo(app.packageName, 0)
    val notification: NotificationManager get() = app.getSystemService(NotificationManager::class.java)
    val currentProfile: CurrentProfile? get() = PrivateDatabase.profileDao[AppSettings.profileId]?.let { CurrentProfile(it) }

    fun startService() {
        val service = when (AppSettings.publicStore.getString("serviceMode") ?: "vpn") {
            "proxy" -> ProxyService::class.java
            "transproxy" -> TransproxyService::class.java
            else -> VpnService::class.java
        }
        // Plain startService, where the shadowsocks core starts it as a foreground service through
        // ContextCompat.startForegroundService.
        app.startService(Intent(app, service))
    }
}
