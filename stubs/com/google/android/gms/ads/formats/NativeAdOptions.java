/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** How a native ad would be served; with no ad served, nothing reads it. */
public class NativeAdOptions {

    public static class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
