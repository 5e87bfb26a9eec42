/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner's place on screen; it stays empty. */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "No banner served for " + adUnitId);
    }
}
