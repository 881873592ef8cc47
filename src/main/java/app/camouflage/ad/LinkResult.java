/*
 * Carries one loaded ad together with its load time, region type, config item and an optional
 * click hook. LinkAdManager caches these objects and the load callbacks create them. The public
 * six-argument constructor takes a bit mask that picks which arguments are replaced by defaults,
 * and it always leaves the click hook null. Equality and hashing cover all five fields.
 */
package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdItemBean;

import app.camouflage.store.ServerRegion;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LinkResult {
    /**
     * Typed as Object because the callbacks store either an InterstitialAd or an AppOpenAd here,
     * so users must cast.
     */
    public Object linkAd;
    /**
     * Epoch milliseconds. LinkAdManager.obtainLink evicts an entry once this is more than an hour
     * old.
     */
    public long linkTime;
    public final ServerRegion linkType;
    public final LinkAdItemBean linkItem;
    /**
     * Assigned after construction. LinkAdShowCallback invokes it on a counted click.
     */
    public Function0<Unit> linkAdClick;

    private LinkResult(Object linkAd, long l, ServerRegion linkType, LinkAdItemBean linkItem, Function0<Unit> function0) {
        this.linkAd = linkAd;
        this.linkTime = l;
        this.linkType = linkType;
        this.linkItem = linkItem;
        this.linkAdClick = function0;
    }

    public LinkResult(Object obj, long j, ServerRegion serverRegion, LinkAdItemBean linkAdItemBean, Function0 function0, int i) {
        // Mask bits: 1 gives a null ad, 2 gives the current time, 4 gives ONEPO, and 8 gives a new
        // LinkAdItemBean. Bit 16 changes nothing here. For example, 18 = 2 + 16 keeps every
        // argument except the time.
        this((i & 1) != 0 ? null : obj, (i & 2) != 0 ? System.currentTimeMillis() : j, (i & 4) != 0 ? ServerRegion.ONEPO : serverRegion, (i & 8) != 0 ? new LinkAdItemBean() : linkAdItemBean, null);
    }

    public LinkResult() {
        // 31 sets bits 1 through 16, so every default applies: null ad, current time, ONEPO and an
        // empty item.
        this(null, 0L, null, null, null, 31);
    }

    /**
     * Compares the mutable linkTime and linkAdClick too, so assigning the click hook after caching
     * makes a copy unequal to the cached entry.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinkResult)) {
            return false;
        }
        LinkResult linkResultBean = (LinkResult) other;
        if (!Intrinsics.areEqual(this.linkAd, linkResultBean.linkAd)) {
            return false;
        }
        if (this.linkTime != linkResultBean.linkTime) {
            return false;
        }
        if (this.linkType != linkResultBean.linkType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkItem, linkResultBean.linkItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.linkAdClick, linkResultBean.linkAdClick);
    }

    public int hashCode() {
        int i;
        Object obj = this.linkAd;
        int i2 = 0;
        if (obj == null) {
            i = 0;
        } else {
            i = obj.hashCode();
        }
        // linkTime is folded into an int by XOR with its upper 32 bits, the same way Long.hashCode
        // does it.
        int i3 = ((((i * 31) + (int) (this.linkTime ^ this.linkTime >>> 32)) * 31) + this.linkType.hashCode()) * 31;
        LinkAdItemBean linkAdItemBean = this.linkItem;
        int hashCode = (i3 + (linkAdItemBean != null ? linkAdItemBean.hashCode() : 0)) * 31;
        Function0<Unit> function0 = this.linkAdClick;
        if (function0 != null) {
            i2 = function0.hashCode();
        }
        return hashCode + i2;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LinkResultBean(linkAd=");
        stringBuilder.append(this.linkAd);
        stringBuilder.append(", linkTime=");
        stringBuilder.append(this.linkTime);
        stringBuilder.append(", linkType=");
        stringBuilder.append(this.linkType);
        stringBuilder.append(", linkItem=");
        stringBuilder.append(this.linkItem);
        stringBuilder.append(", linkAdClick=");
        stringBuilder.append(this.linkAdClick);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
