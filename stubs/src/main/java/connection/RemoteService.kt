// Stand-in for the shadowsocks core's service binder (not served): in process, tells the engine's state.
package connection

import android.os.Binder
import com.github.shadowsocks.bg.BaseService
import core.ShadowsocksManager

class RemoteService : Binder() {
    /** Hears each state change with the current profile's name and a message. */
    fun interface Listener {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
    }

    var current = BaseService.State.Idle
        private set
    private val listeners = LinkedHashSet<Listener>()

    fun getState(): Int = current.ordinal

    fun registerCallback(listener: Listener) {
        listeners += listener
    }

    fun unregisterCallback(listener: Listener) {
        listeners -= listener
    }

    /** No tunnel, so no traffic is ever counted or reported. */
    fun startListeningForBandwidth(listener: Listener, timeout: Long) {}

    fun stopListeningForBandwidth(listener: Listener) {}

    fun changeState(state: BaseService.State, msg: String? = null) {
        current = state
        val name = ShadowsocksManager.currentProfile?.profile?.name
        listeners.toList().forEach { it.stateChanged(state, name, msg) }
    }
}
