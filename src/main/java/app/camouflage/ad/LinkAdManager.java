/*
 * Holds the ad configuration, a cache of loaded ads keyed by region type, and the show and click
 * cap check. The config is parsed once from an embedded JSON string when the class loads, and an
 * empty LinkAdBean is used if parsing throws. obtainLink evicts entries older than an hour and
 * then returns the first cached entry of the requested type. removeLink drops an entry and, for
 * most types, asks LinkAdLoad to preload a replacement.
 */
package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdBean;

import app.camouflage.store.AppPrefs;

import app.camouflage.store.ServerRegion;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.GsonBuilder;

public final class LinkAdManager {
    public static final LinkAdManager instance = new LinkAdManager();

    /**
     * Mutable static, so every reader sees whatever was last assigned.
     */
    public static LinkAdBean config;

    /**
     * When several entries share a type, insertion order decides which one obtainLink returns.
     */
    public static final List<LinkResult> cache = new ArrayList<>();

    static {
        try {
            LinkAdBean fromJson = new GsonBuilder().create().fromJson("{\"uuus_s\":30,\"uuuc_c\":8,\"uuu_onepo\":[{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_1\",\"oni\":\"o\",\"tiroirp\":3},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_2\",\"oni\":\"i\",\"tiroirp\":2},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_3\",\"oni\":\"o\",\"tiroirp\":1}],\"uuu_nemoh\":[{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_4\",\"oni\":\"n\",\"tiroirp\":3},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_5\",\"oni\":\"n\",\"tiroirp\":2},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_6\",\"oni\":\"n\",\"tiroirp\":1}],\"uuu_nnoc\":[{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_7\",\"oni\":\"n\",\"tiroirp\":3},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_8\",\"oni\":\"n\",\"tiroirp\":2},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_9\",\"oni\":\"n\",\"tiroirp\":1}],\"uuu_itlus\":[{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_10\",\"oni\":\"i\",\"tiroirp\":3},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_11\",\"oni\":\"i\",\"tiroirp\":2},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_12\",\"oni\":\"i\",\"tiroirp\":1}],\"uuu_ivres\":[{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_13\",\"oni\":\"i\",\"tiroirp\":3},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_14\",\"oni\":\"i\",\"tiroirp\":2},{\"bomda\":\"admob\",\"diid\":\"YOUR_AD_UNIT_ID_15\",\"oni\":\"i\",\"tiroirp\":1}]}", LinkAdBean.class);
            // If Gson yields null, this check throws NullPointerException, which the catch below
            // turns into the empty-config fallback.
            Intrinsics.checkNotNullExpressionValue(fromJson, "GsonBuilder().create().f\u2026, LinkAdBean::class.java)");
            config = fromJson;
        } catch (Exception ignored) {
            config = new LinkAdBean();
        }
    }

    public static LinkResult obtainLink(ServerRegion type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Iterates over a copy because removeLink mutates cache, and removing from the list being
        // iterated would throw ConcurrentModificationException.
        for (LinkResult it : new ArrayList<>(LinkAdManager.cache)) {
            // Age is measured in whole seconds through integer division: 3600 s is kept and 3601 s
            // is evicted. Each eviction may also trigger a preload through removeLink.
            if ((System.currentTimeMillis() - it.linkTime) / 1000 > 60 * 60) {
                removeLink(it);
            }
        }
        // The matching entry is returned but stays in the cache. Only removeLink takes it out.
        for (LinkResult it : LinkAdManager.cache) {
            if (type == it.linkType) {
                return it;
            }
        }
        return null;
    }

    public static boolean canShow() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // Both comparisons are inclusive. With a show limit of 30, a count of 30 still passes and
        // 31 fails. Both counts must be within their limits.
        final boolean state = prefs.getShow() <= config.getUuus_s() && prefs.getClick() <= config.getUuuc_c();
        if (!state) {
            Intrinsics.checkNotNullParameter("show:" + prefs.getShow() + '/' + config.getUuus_s() + "  click:" + prefs.getClick() + '/' + config.getUuuc_c(), "msg");
        }
        return state;
    }

    public static void removeLink(LinkResult data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Removes the first entry that LinkResult.equals matches. Passing the cached instance
        // itself matches at its identity check.
        LinkAdManager.cache.remove(data);
        // Types at ordinal 0 and 4 are not preloaded again
        int ordinal = data.linkType.ordinal();
        if (ordinal != 0 && ordinal != 4) {
            LinkAdLoad.INSTANCE.preload(data.linkType);
        }
    }
}
