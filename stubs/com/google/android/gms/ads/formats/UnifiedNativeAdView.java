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
 * the ad; with no ad served there is nothing to attribute.
 */
public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setPriceView(View view) {
    }

    public void setStoreView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
