/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of a native ad's layout. The SDK would attribute clicks on the registered asset views to
 * the ad; with no ad served there is nothing to attribute, so it only holds them.
 */
public class UnifiedNativeAdView extends FrameLayout {

    private View iconView, headlineView, bodyView, starRatingView, priceView, storeView, advertiserView, callToActionView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }
}
