/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {

        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
