// Stand-in for the shadowsocks core's settings (not served): kept as key-value pairs in SQLite (config.db).
package preference

import com.github.shadowsocks.database.KeyValuePairDao
import com.github.shadowsocks.database.a_2
import core.ShadowsocksManager

object AppSettings {
    class Store(@JvmField val a: KeyValuePairDao) {
        fun getString(key: String): String? = a[key]?.value
        fun d(key: String): Long? = getString(key)?.toLongOrNull()

        /** Change notice of a key: nothing in this app listens for one. */
        fun a(key: String) {}
    }

    val publicStore get() = Store(ShadowsocksManager.session.kvPairDao)
    val directBootAware: Boolean get() = publicStore.getString("directBootAware") == "true"
    var profileId: Long
        get() = publicStore.d("profileId") ?: 0L
        set(value) {
            publicStore.a.b(a_2().apply { a = "profileId" }.b(value))
            publicStore.a("profileId")
        }
}
