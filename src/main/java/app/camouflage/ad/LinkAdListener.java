/*
 * Turns full-screen ad events into a single AdCloseResult callback and keeps the show and click
 * counters stored in AppPrefs. Show and click events each increment their counter before they
 * notify. A failure to show and a dismissal both report CLOSE, so the callback cannot tell those
 * two cases apart.
 */
package app.camouflage.ad;

import app.camouflage.store.AppPrefs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LinkAdListener extends FullScreenContentCallback {
    public final Function1<InterstitialHelper.AdCloseResult, Unit> callback;

    public LinkAdListener(Function1<? super InterstitialHelper.AdCloseResult, Unit> callback) {
        super();
        this.callback = (Function1<InterstitialHelper.AdCloseResult, Unit>) callback;
    }

    // Shown: counts the show
    @Override
    public final void onAdShowedFullScreenContent() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // Read-then-write on the shared counter. LinkAdManager.canShow compares this count with
        // its configured limit.
        prefs.setShow(prefs.getShow() + 1);
        this.callback.invoke(InterstitialHelper.AdCloseResult.SHOW);
    }

    // Failed to show
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        this.callback.invoke(InterstitialHelper.AdCloseResult.CLOSE);
    }

    // Dismissed
    @Override
    public final void onAdDismissedFullScreenContent() {
        this.callback.invoke(InterstitialHelper.AdCloseResult.CLOSE);
    }

    // Clicked: counts the click
    @Override
    public final void onAdClicked() {
        final AppPrefs prefs = AppPrefs.INSTANCE;
        // Same read-then-write pattern. canShow checks this count against the click limit.
        prefs.setClick(prefs.getClick() + 1);
        this.callback.invoke(InterstitialHelper.AdCloseResult.CLICK);
    }
}
