// Stand-in for the shadowsocks core's background service (not served): a plain engine with no tunnel.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import core.ShadowsocksManager

object BaseService {
    enum class State(@JvmField val canStop: Boolean = false, @JvmField val connected: Boolean = false) {
        Idle, Connecting(true), Connected(true, true), Stopping, Stopped;

        @JvmField val running = canStop
    }

    /** The one in-process binder that the three services hand out. */
    val binder get() = ShadowsocksManager.session.binder

    /** Connecting, then Connected a second later (there is no tunnel to set up), until the CLOSE broadcast stops it. */
    fun start(service: Service): Int {
        if (binder.current.canStop) return Service.START_NOT_STICKY
        val close = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                service.unregisterReceiver(this)
                binder.changeState(State.Stopping)
                service.stopSelf()
                binder.changeState(State.Stopped)
            }
        }
        val filter = IntentFilter("com.github.shadowsocks.CLOSE")
        if (Build.VERSION.SDK_INT >= 33) service.registerReceiver(close, filter, Context.RECEIVER_NOT_EXPORTED)
        else service.registerReceiver(close, filter)
        binder.changeState(State.Connecting)
        Handler(Looper.getMainLooper()).postDelayed({
            if (binder.current == State.Connecting) binder.changeState(State.Connected)
        }, 1000)
        return Service.START_NOT_STICKY
    }
}
