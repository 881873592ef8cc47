// Stand-in for the shadowsocks core's settings (not served): kept as key-value pairs in SQLite (config.db).
package preference

import com.github.shadowsocks.database.KeyValuePairDao
import com.github.shadowsocks.database.KeyValuePair
import core.ShadowsocksManager

object AppSettings {
    class Store(@JvmField val kvPairDao: KeyValuePairDao) {
        fun getString(key: String): String? = kvPairDao[key]?.value
        fun getLong(key: String): Long? = getString(key)?.toLongOrNull()

        /** Change notice of a key: nothing in this app listens for one. */
        fun fireChangeListener(key: String) {}
    }

    val publicStore get() = Store(ShadowsocksManager.session.kvPairDao)
    val directBootAware: Boolean get() = publicStore.getString("directBootAware") == "true"
    var profileId: Long
        get() = publicStore.getLong("profileId") ?: 0L
        set(value) {
            publicStore.kvPairDao.put(KeyValuePair().apply { key = "profileId" }.put(value))
            publicStore.fireChangeListener("profileId")
        }
}
