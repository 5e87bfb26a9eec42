/*
 * Runs before any activity. It enables multidex, starts Mobile Ads and FastSave, and fills
 * CatchyHelper's static ad, billing and key fields from a "::"-separated string returned by the
 * native library. It then saves whether the installer is a Play Store package as
 * GOOGLE_PLAY_STORE_USERS_ONLY, which ConnectedDevicesActivity.AdsProcess reads.
 */
package com.syviza.tools.wifi.security;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication
{
    /**
     * Set in onCreate and returned by getInstance; null before onCreate runs.
     */
    private static FireBaseInitializeApp fire_base_app;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        fire_base_app=this;
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_mob_app_id));
        FastSave.init(getApplicationContext());
        // The native string must have at least eight "::"-separated fields, or onCreate throws an
        // index error. Field order fixes which CatchyHelper value each one sets.
        String[] API_KEYS = StringADMobCode().split("::");
        CatchyHelper.ad_mob_pub_id = API_KEYS[0];
        CatchyHelper.ad_mob_app_id = API_KEYS[1];
        CatchyHelper.ad_mob_banner_id = API_KEYS[2];
        CatchyHelper.ad_mob_interstitial_id = API_KEYS[3];
        CatchyHelper.ad_mob_native_ad_id = API_KEYS[4];
        CatchyHelper.MERCHANT_ID = API_KEYS[5];
        CatchyHelper.In_App_Public_Key = API_KEYS[6];
        CatchyHelper.fire_base_key = API_KEYS[7];
        boolean isVerified = verifyInstallerId(getApplicationContext());
        // Saved again on each launch, so the flag follows the current installer.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", isVerified);
    }

    public native String StringADMobCode();

    static {
        // Loads native-lib when the class loads, before onCreate can call StringADMobCode.
        System.loadLibrary("native-lib");
    }

    public static synchronized FireBaseInitializeApp getInstance()
    {
        return fire_base_app;
    }

    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }
}
