/*
 * Checks, under Robolectric, when the screens show ads and what they ask for. The ad area stays
 * hidden unless the app counts as installed from the Play Store, is online and ads are not
 * removed. The banner's npa extra follows the stored consent, and an EEA user is asked first.
 * Resumes add no second banner, and the status screen requests a native ad. FastSave flags set
 * before each launch steer each case.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {

    /**
     * Sets the Play Store as installer and reruns Application.onCreate, which reads the installer
     * again; without it, the ad area stays hidden as in the first case below.
     */
    private static void playInstalled() {
        Application app = (Application) Launcher.app();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
    }

    private static void save(String key, boolean value) {
        FastSave.getInstance().saveBoolean(key, value);
    }

    private static RelativeLayout adLayout(ActivityController<WiFiScanningActivity> screen) {
        return screen.get().findViewById(R.id.ad_layout);
    }

    /** The banner's request extras for AdMob, after checking that ad_layout holds the banner. */
    private static Bundle banner(ActivityController<WiFiScanningActivity> screen) {
        RelativeLayout layout = adLayout(screen);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // The banner is taken as the last child of ad_layout.
        AdView banner = (AdView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(CatchyHelper.ad_mob_banner_id, banner.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, banner.getAdSize());
        // Null when the request carries no AdMob extras, as it does for personalised ads.
        return screen.get().banner_adRequest.getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void adAreaIsHiddenWhenAdsAreRemovedOfflineOrNotFromThePlayStore() {
        // A default install has no Play Store installer, so the ad area is gone.
        assertEquals(View.GONE, adLayout(Launcher.start(WiFiScanningActivity.class)).getVisibility());

        playInstalled();
        save("REMOVE_ADS", true);
        assertEquals(View.GONE, adLayout(Launcher.start(WiFiScanningActivity.class)).getVisibility());

        save("REMOVE_ADS", false);
        ConnectivityManager connectivity = (ConnectivityManager) Launcher.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes CatchyClass.isOnline return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adLayout(Launcher.start(WiFiScanningActivity.class)).getVisibility());
    }

    @Test
    public void bannerAsksForNonPersonalisedAdsOnlyWhenSoSet() {
        playInstalled();
        assertNull(banner(Launcher.start(WiFiScanningActivity.class)));

        save("SHOW_NON_PERSONALIZE_ADS", true);
        assertEquals("1", banner(Launcher.start(WiFiScanningActivity.class)).getString("npa"));
    }

    @Test
    public void eeaUserIsAskedForConsentAndGetsTheBannerOnTheNextResume() {
        playInstalled();
        save("EEA_USER", true);
        ActivityController<WiFiScanningActivity> screen = Launcher.start(WiFiScanningActivity.class);
        // Consent is not yet set at the first start, so no banner is added.
        assertEquals(0, adLayout(screen).getChildCount());

        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The negative button is No. Its listener runs from a main-looper message, so the looper
        // is idled before the flags are read.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        // The stored answer is picked up on the next resume, which adds the banner with npa=1.
        screen.pause().resume();
        assertEquals("1", banner(screen).getString("npa"));
    }

    @Test
    public void connectedDevicesKeepsOneBannerAcrossResumes() {
        playInstalled();
        ((WifiManager) Launcher.app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off the screen sweeps nothing and only the ad path runs; the pause and resume
        // must not add a second banner.
        ActivityController<ConnectedDevicesActivity> screen = Launcher.start(ConnectedDevicesActivity.class);
        screen.pause().resume();

        assertEquals(1, ((RelativeLayout) screen.get().findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void wifiStatusRequestsANativeAdWithItsUnitId() {
        playInstalled();
        WifiStatusActivity activity = Launcher.start(WifiStatusActivity.class).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        // The test host serves no ad, so the first Ads log line names the native unit that got
        // nothing.
        assertEquals("No native ad served for " + CatchyHelper.ad_mob_native_ad_id, ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertFalse(ShadowLog.getLogsForTag("Unified Native:").isEmpty());
    }
}
