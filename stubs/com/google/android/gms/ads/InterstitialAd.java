// Stand-in for the ad service's interstitial, which is not rebuilt: no ad is ever loaded, so
// isLoaded() is false and show() is never reached by the callers' own check.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing, unlike the real SDK, which starts fetching an ad asynchronously.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
