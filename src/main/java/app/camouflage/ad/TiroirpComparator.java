package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdItemBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TiroirpComparator<T> implements Comparator {
    @Override
    public final int compare(Object linkAdItemBean, Object linkAdItemBean2) {
        // The second item is passed first, so the order is the reverse of what compareValues gives.
        // Non-LinkAdItemBean arguments throw ClassCastException.
        return ComparisonsKt.compareValues(((LinkAdItemBean) linkAdItemBean2).getTiroirp(), ((LinkAdItemBean) linkAdItemBean).getTiroirp());
    }
}
