// Stand-in for the shadowsocks core's transproxy service (not served): runs BaseService's plain engine, no proxy.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Intent
import android.os.IBinder

class TransproxyService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = BaseService.start(this)
    override fun onBind(intent: Intent?): IBinder = BaseService.binder
}
