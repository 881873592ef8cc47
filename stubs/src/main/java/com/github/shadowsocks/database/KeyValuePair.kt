// Stand-in for the shadowsocks core's key-value pair (not served).
package com.github.shadowsocks.database

class KeyValuePair {
    @JvmField var key = ""
    var value: String? = null

    fun put(value: Long): KeyValuePair {
        this.value = value.toString()
        return this
    }
}
