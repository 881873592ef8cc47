/*
 * Each property reads or writes the default MMKV store on every access, so values outlast a
 * restart and none are held in memory. Keys never written give the defaults shown, 0 or -1.
 */
package app.camouflage.store

import com.tencent.mmkv.MMKV

/**
 * Saved choices and daily ad counters, each kept in MMKV under its property name.
 */
object AppPrefs {
    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    /**
     * This is an index into NodeSelector.nodes. The default 0 names the first node, which is also
     * the fallback for an index out of range.
     */
    var select2: Int
        get() = mmkv.decodeInt("select2", 0)
        set(value) = mmkv.encode("select2", value)

    var resetSelect: Int
        get() = mmkv.decodeInt("resetSelect", -1)
        set(value) = mmkv.encode("resetSelect", value)

    var oldSelect: Int
        get() = mmkv.decodeInt("oldSelect", -1)
        set(value) = mmkv.encode("oldSelect", value)

    var connectTime: Long
        get() = mmkv.decodeLong("connectTime", 0L)
        set(value) = mmkv.encode("connectTime", value)

    var show: Int
        get() = mmkv.decodeInt("show", 0)
        set(value) = mmkv.encode("show", value)

    var click: Int
        get() = mmkv.decodeInt("click", 0)
        set(value) = mmkv.encode("click", value)

    var adTime: String
        get() = mmkv.decodeString("adTime", "")
        set(value) = mmkv.encode("adTime", value)
}
