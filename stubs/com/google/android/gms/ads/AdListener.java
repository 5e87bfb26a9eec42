/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
