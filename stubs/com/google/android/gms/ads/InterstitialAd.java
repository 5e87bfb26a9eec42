/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** An interstitial that never loads. */
public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "No interstitial served for " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
