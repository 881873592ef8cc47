package app.camouflage.ad;

import com.fenberia.projectlink.bean.LinkAdItemBean;

import app.camouflage.store.ServerRegion;

import fb.q_2;

import ta.n_2;

public final class LinkAdNativeCallback extends m5.a_2.a_3 {
    public final q_2<LinkResult, Boolean, String, n_2> callback;
    public final ServerRegion linkType;
    public final LinkAdItemBean linkItem;

    public LinkAdNativeCallback(q_2<? super LinkResult, ? super Boolean, ? super String, n_2> callback, ServerRegion linkType, LinkAdItemBean linkItem) {
        super();
        this.callback = (q_2<LinkResult, Boolean, String, n_2>) callback;
        this.linkType = linkType;
        this.linkItem = linkItem;
    }

    // Load failed: reports the error message
    @Override
    public final void a(k5.k_2 p0) {
        // A failure passes a null result together with FALSE.
        this.callback.g(null, Boolean.FALSE, p0.b);
    }

    // Load succeeded: wraps the loaded ad
    @Override
    public final void b(Object p0) {
        // Mask 18 stamps linkTime with the current time. The message is empty on success.
        this.callback.g(new LinkResult((m5.a_2) p0, 0, this.linkType, this.linkItem, null, 18), Boolean.TRUE, "");
    }
}
