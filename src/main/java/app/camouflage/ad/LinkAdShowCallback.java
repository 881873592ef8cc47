package app.camouflage.ad;

import app.camouflage.store.AppPrefs;

import app.camouflage.store.ServerRegion;

import fb.q_2;

import ta.n_2;

public final class LinkAdShowCallback extends k5.b_2 {
    public final q_2<LinkResult, Boolean, String, n_2> callback;
    public final ServerRegion linkType;
    public final LinkResult linkResult;

    public LinkAdShowCallback(ServerRegion linkType, LinkResult linkResult, q_2<? super LinkResult, ? super Boolean, ? super String, n_2> callback) {
        this.linkType = linkType;
        this.linkResult = linkResult;
        this.callback = (q_2<LinkResult, Boolean, String, n_2>) callback;
    }

    // Failure: reports the error message
    @Override
    public void c(k5.k_2 p0) {
        callback.g(null, false, p0.b);
    }

    // Click: counted only while no load of this type is running
    @Override
    public void q() {
        // Both the counter bump and the click action are skipped while a load of this type is
        // running.
        if (!LinkAdLoad.states.get(linkType.index).isLoading) {
            final AppPrefs prefs = AppPrefs.INSTANCE;
            prefs.setClick(prefs.getClick2() + 1);
            // The LinkResult constructors always leave this null, so it is set only if assigned
            // later.
            if (linkResult.linkAdClick != null) {
                linkResult.linkAdClick.b();
            }
        }
    }
}
