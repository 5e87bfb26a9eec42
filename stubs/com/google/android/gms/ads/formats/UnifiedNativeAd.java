/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** A served native ad's assets. This stand-in serves none, so nothing implements it. */
public abstract class UnifiedNativeAd {

    public abstract VideoController getVideoController();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract void destroy();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
