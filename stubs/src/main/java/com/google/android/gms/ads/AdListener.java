// Stand-in for Google Mobile Ads (not served): the ad listener of a native ad load.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
