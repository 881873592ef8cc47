package app.camouflage.ad;

import app.camouflage.store.AppPrefs;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LinkAdListener extends k5.j_2 {
    public final Function1<InterstitialHelper.AdCloseResult, Unit> callback;

    public LinkAdListener(Function1<? super InterstitialHelper.AdCloseResult, Unit> callback) {
        super();
        this.callback = (Function1<InterstitialHelper.AdCloseResult, Unit>) callback;
    }

    // Shown: counts the show
    @Override
    public final void d() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // The show is counted before the callback runs.
        prefs.setShow(prefs.getShow() + 1);
        this.callback.invoke(InterstitialHelper.AdCloseResult.SHOW);
    }

    // Failed to show
    @Override
    public final void c(k5.a_2 p0) {
        // Show failure and dismissal both report CLOSE, so the callback cannot tell them apart.
        this.callback.invoke(InterstitialHelper.AdCloseResult.CLOSE);
    }

    // Dismissed
    @Override
    public final void b() {
        this.callback.invoke(InterstitialHelper.AdCloseResult.CLOSE);
    }

    // Clicked: counts the click
    @Override
    public final void a() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // The click is counted here regardless of any loading state, unlike LinkAdShowCallback.
        prefs.setClick(prefs.getClick() + 1);
        this.callback.invoke(InterstitialHelper.AdCloseResult.CLICK);
    }
}
