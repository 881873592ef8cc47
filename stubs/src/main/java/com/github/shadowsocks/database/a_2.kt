// Stand-in for the shadowsocks core's key-value pair (not served): field a is the key.
package com.github.shadowsocks.database

class a_2 {
    @JvmField var a = ""
    var value: String? = null

    fun b(value: Long): a_2 {
        this.value = value.toString()
        return this
    }
}
