/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. The ad service is not
 * rebuilt: this serves no ad.
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle. */
public class AdMobAdapter {
}
