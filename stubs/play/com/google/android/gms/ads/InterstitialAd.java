// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the game calls.
// An ad loads at once; show() counts it as shown and closes it again at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here. The SDK requires it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shownCount++;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    /** How many ads were shown, for tests. */
    public int getShownCount() {
        return shownCount;
    }
}
