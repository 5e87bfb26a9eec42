/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Native ad requests: each one reports through its AdListener that no ad was served. */
public class AdLoader {

    private final String adUnitId;
    private final AdListener adListener;

    private AdLoader(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "No native ad served for " + adUnitId);
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {

        private final String adUnitId;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, adListener);
        }
    }
}
