/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** Full screen width, height by the screen's size. */
    public static final AdSize SMART_BANNER = new AdSize();
}
