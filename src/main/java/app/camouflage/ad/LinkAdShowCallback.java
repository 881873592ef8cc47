/*
 * Listens to AdListener events for a LinkResult that already exists. Load failures go to the
 * three-argument callback with a null result and false. Clicks raise the stored click counter and
 * fire the result's click hook, but only while LinkAdLoad reports no load running for this type.
 */
package app.camouflage.ad;

import app.camouflage.store.AppPrefs;

import app.camouflage.store.ServerRegion;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class LinkAdShowCallback extends AdListener {
    public final Function3<LinkResult, Boolean, String, Unit> callback;
    public final ServerRegion linkType;
    public final LinkResult linkResult;

    public LinkAdShowCallback(ServerRegion linkType, LinkResult linkResult, Function3<? super LinkResult, ? super Boolean, ? super String, Unit> callback) {
        this.linkType = linkType;
        this.linkResult = linkResult;
        this.callback = (Function3<LinkResult, Boolean, String, Unit>) callback;
    }

    // Failure: reports the error message
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.invoke(null, false, error.getMessage());
    }

    // Click: counted only while no load of this type is running
    @Override
    public void onAdClicked() {
        // The state is looked up by linkType.type. A click that arrives during a load is neither
        // counted nor forwarded.
        if (!LinkAdLoad.states.get(linkType.type).isLoading) {
            final AppPrefs prefs = AppPrefs.INSTANCE;
            // This increment feeds the click limit in LinkAdManager.canShow.
            prefs.setClick(prefs.getClick() + 1);
            // linkAdClick starts null from LinkResult's constructors and is set only later, so it
            // must be checked here.
            if (linkResult.linkAdClick != null) {
                linkResult.linkAdClick.invoke();
            }
        }
    }
}
