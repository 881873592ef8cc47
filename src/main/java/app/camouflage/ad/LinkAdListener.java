package app.camouflage.ad;

import app.camouflage.store.AppPrefs;

import fb.l_2;

import ta.n_2;

public final class LinkAdListener extends k5.j_2 {
    public final l_2<InterstitialHelper.AdCloseResult, n_2> callback;

    public LinkAdListener(l_2<? super InterstitialHelper.AdCloseResult, n_2> callback) {
        super();
        this.callback = (l_2<InterstitialHelper.AdCloseResult, n_2>) callback;
    }

    // Shown: counts the show
    @Override
    public final void d() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // The show is counted before the callback runs.
        prefs.setShow(prefs.getShow2() + 1);
        this.callback.l(InterstitialHelper.AdCloseResult.SHOW);
    }

    // Failed to show
    @Override
    public final void c(k5.a_2 p0) {
        // Show failure and dismissal both report CLOSE, so the callback cannot tell them apart.
        this.callback.l(InterstitialHelper.AdCloseResult.CLOSE);
    }

    // Dismissed
    @Override
    public final void b() {
        this.callback.l(InterstitialHelper.AdCloseResult.CLOSE);
    }

    // Clicked: counts the click
    @Override
    public final void a() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // The click is counted here regardless of any loading state, unlike LinkAdShowCallback.
        prefs.setClick(prefs.getClick2() + 1);
        this.callback.l(InterstitialHelper.AdCloseResult.CLICK);
    }
}
