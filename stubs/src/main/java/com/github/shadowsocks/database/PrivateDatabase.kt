// Stand-in for the shadowsocks core's databases (not served): profiles and key-value pairs in SQLite in device storage.
package com.github.shadowsocks.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import core.ShadowsocksManager

/**
 * Profiles and key-value pairs are kept in two plain SQLite files, each with a version-1 schema
 * that onUpgrade never migrates and a Profile table of just six columns, whereas the shadowsocks
 * core keeps them in Room databases with many more profile columns.
 */
class Database(context: Context, name: String, private val create: String) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL(create)
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

object PrivateDatabase {
    val profileDao get() = ShadowsocksManager.session.profileDao
}

class ProfileDao(context: Context) {
    private val db = Database(context, "profile.db", "CREATE TABLE Profile (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "name TEXT, host TEXT NOT NULL, remotePort INTEGER NOT NULL, method TEXT NOT NULL, password TEXT NOT NULL, " +
        "userOrder INTEGER NOT NULL)")

    fun nextOrder(): Long? = db.readableDatabase.rawQuery("SELECT MAX(userOrder) + 1 FROM Profile", null).use {
        if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
    }

    /** Inserts the profile as a new row and returns its id. */
    fun create(profile: Profile): Long = db.writableDatabase.insertOrThrow("Profile", null, ContentValues().apply {
        put("name", profile.name)
        put("host", profile.host)
        put("remotePort", profile.remotePort)
        put("method", profile.method)
        put("password", profile.password)
        put("userOrder", profile.userOrder)
    })

    operator fun get(id: Long): Profile? = db.readableDatabase.rawQuery(
        "SELECT name, host, remotePort, method, password, userOrder FROM Profile WHERE id = ?", arrayOf(id.toString())
    ).use {
        if (!it.moveToFirst()) null else Profile().apply {
            this.id = id
            name = it.getString(0)
            host = it.getString(1)
            remotePort = it.getInt(2)
            method = it.getString(3)
            password = it.getString(4)
            userOrder = it.getLong(5)
        }
    }
}

class KeyValuePairDao(context: Context) {
    private val db = Database(context, "config.db", "CREATE TABLE KeyValuePair (key TEXT PRIMARY KEY, value TEXT)")

    operator fun get(key: String): KeyValuePair? = db.readableDatabase.rawQuery(
        "SELECT value FROM KeyValuePair WHERE key = ?", arrayOf(key)
    ).use { if (it.moveToFirst()) KeyValuePair().apply { this.key = key; value = it.getString(0) } else null }

    /** Puts the pair, replacing any value of its key. */
    fun put(pair: KeyValuePair) {
        db.writableDatabase.insertWithOnConflict("KeyValuePair", null, ContentValues().apply {
            put("key", pair.key)
            put("value", pair.value)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
