/*
 * Shows the boost result screen and, five seconds after creation, closes it together with the
 * earlier Wi-Fi screens reached through their static activity references. onCreate posts the
 * delayed HomeScreen call, and onResume decides on each resume whether to show a banner, using the
 * same stored flags as WiFiBoostActivity. Back finishes only this screen, after which the pending
 * runnable sees isFinishing and does nothing.
 */
package com.syviza.tools.wifi.security;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WiFiBoostSuccessActivity extends AppCompatActivity {

    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    /**
     * Assigned in onCreate, so it points at the latest created instance.
     */
    public static Activity boost_success_activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_success);

        boost_success_activity = WiFiBoostSuccessActivity.this;

        // The delayed runnable calls HomeScreen unless the user has already left with back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) HomeScreen();
            }
        }, 5000);

    }

    /**
     * Finishes each listed screen whose static reference is non-null, WiFiBoostActivity included,
     * and then this one, so all of them close together after a boost. The references are not
     * cleared here.
     */
    private void HomeScreen() {

        if (WiFiScanningActivity.app_scanning_activity != null) {
            WiFiScanningActivity.app_scanning_activity.finish();
        }
        if (WiFiBoostActivity.wifi_boost_activity != null) {
            WiFiBoostActivity.wifi_boost_activity.finish();
        }
        if (ConnectedDevicesActivity.connected_activity != null) {
            ConnectedDevicesActivity.connected_activity.finish();
        }
        if (NetworkDetectActivity.network_detect_activity != null) {
            NetworkDetectActivity.network_detect_activity.finish();

        }
        if (WifiStatusActivity.wifi_list_activity != null) {
            WifiStatusActivity.wifi_list_activity.finish();
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Same decision tree as in WiFiBoostActivity, but AdsProcess here loads only a banner, never
     * an interstitial.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (CatchyClass.isOnline(WiFiBoostSuccessActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        CatchyClass.DoConsentProcess(WiFiBoostSuccessActivity.this, WiFiBoostSuccessActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }


    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * removeAllViews before addView keeps repeated resumes from stacking banners.
     */
    private void LoadAdMobBannerAd() {
        try {

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }


            AdView banner_adView = new AdView(WiFiBoostSuccessActivity.this);
            banner_adView.setAdSize(AdSize.SMART_BANNER);
            banner_adView.setAdUnitId(CatchyHelper.ad_mob_banner_id);
            banner_adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(banner_adView, layout_params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    /**
     * Closes only this screen with a fade; the screens HomeScreen would have finished stay open.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
