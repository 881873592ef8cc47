// Stand-in for the shadowsocks core's service connection (not served): hands the service's state changes to vpnCallback.
package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.github.shadowsocks.bg.BaseService

class ServiceConnector : ServiceConnection {
    interface Callback {
        fun onServiceConnected(service: RemoteService)
        fun onStateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceDisconnected()
        fun onBinderDied()
        fun onTrafficPersisted(profileId: Long)
        fun onTrafficUpdated(profileId: Long, stats: ConfigFileStore)
    }

    var service: RemoteService? = null
    val serviceCallback = RemoteService.Listener { state, profileName, msg ->
        vpnCallback?.onStateChanged(state, profileName, msg)
    }
    var pollInterval = 0L
    var connectionActive = false
    var vpnCallback: Callback? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A host that binds no real service (Robolectric by default) hands a null binder: nothing to connect.
        val service = binder as? RemoteService ?: return
        this.service = service
        service.registerCallback(serviceCallback)
        vpnCallback?.onServiceConnected(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        vpnCallback?.onServiceDisconnected()
    }
}
