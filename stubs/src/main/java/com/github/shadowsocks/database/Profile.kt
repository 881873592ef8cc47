// Stand-in for the shadowsocks core's server profile (not served): the fields the app sets.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name: String? = null
    var host = ""
    var remotePort = 8388
    var method = "aes-256-cfb"
    var password = ""
    var userOrder = 0L
}
