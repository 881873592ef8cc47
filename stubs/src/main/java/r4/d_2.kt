// Stand-in for the shadowsocks core's direct boot support (not served).
package r4

class d_2 {
    object a {
        /** Profiles already live in device storage (PrivateDatabase), so direct boot has nothing to copy. */
        fun b() {}
    }
}
