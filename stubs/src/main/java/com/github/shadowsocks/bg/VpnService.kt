// Stand-in for the shadowsocks core's VPN service (not served): runs BaseService's plain engine, no tunnel.
package com.github.shadowsocks.bg

import android.content.Intent
import android.os.IBinder

class VpnService : android.net.VpnService() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = BaseService.start(this)
    override fun onBind(intent: Intent?): IBinder = BaseService.binder
}
