/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
