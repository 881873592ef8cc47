// Stand-in for MMKV (com.tencent:mmkv; its native library cannot load on the JVM): values kept in the app's SharedPreferences "mmkv".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Real MMKV loads its native library here and returns its root directory; this stub returns
     * nothing and only keeps the context.
     */
    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static MMKV defaultMMKV() {
        return new MMKV(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public void encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
