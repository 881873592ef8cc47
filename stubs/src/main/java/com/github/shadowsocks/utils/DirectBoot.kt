// Stand-in for the shadowsocks core's direct boot support (not served).
package com.github.shadowsocks.utils

object DirectBoot {
    /** Profiles already live in device storage (PrivateDatabase), so direct boot has nothing to copy. */
    fun flushTrafficStats() {}
}
