// Stand-in for the shadowsocks core's traffic numbers (not served).
package connection

class ConfigFileStore(@JvmField val txTotal: Long, @JvmField val rxTotal: Long)
