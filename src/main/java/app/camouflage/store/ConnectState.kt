package app.camouflage.store

/**
 * The home page's connection state. The ordinals are fixed: the switch maps of ActivityResultHandler and
 * VpnCallback and the colour rule of ActionItemBinding read them.
 */
enum class ConnectState { Connecting, Connect, Closing, Close }
