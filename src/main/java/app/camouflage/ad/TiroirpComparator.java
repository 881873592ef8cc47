package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdItemBean;

import java.util.Comparator;

import va.b_2;

public final class TiroirpComparator<T> implements Comparator {
    @Override
    public final int compare(Object linkAdItemBean, Object linkAdItemBean2) {
        // The second item is passed first, so the order is the reverse of what b_2.a gives.
        // Non-LinkAdItemBean arguments throw ClassCastException.
        return b_2.a(((LinkAdItemBean) linkAdItemBean2).getTiroirp(), ((LinkAdItemBean) linkAdItemBean).getTiroirp());
    }
}
