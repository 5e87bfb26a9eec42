/*
 * Shows a scanning screen for five seconds, then opens WiFiBoostActivity with a fade and finishes
 * itself. Each time the activity resumes, stored flags and the online check decide whether a
 * banner ad is loaded into the ad layout or that layout is hidden.
 */
package com.syviza.tools.wifi.security;

import android.app.Activity;
import android.content.Intent;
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

public class WiFiScanningActivity extends AppCompatActivity {

    /**
     * Built fresh on each banner load, with or without the non-personalized extras.
     */
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;

    /**
     * Public static field holding the instance most recently created by onCreate.
     */
    public static Activity app_scanning_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_scanning);
        app_scanning_activity = this;
        // The no-argument Handler posts to the calling thread's looper, so the delayed run happens
        // on the main thread, where starting an activity is allowed.
        new Handler().postDelayed(new Runnable() {
            // Show the scanning screen for 5 seconds before moving on
            @Override
            public void run() {

                // Not after the user has left with back.
                if (!isFinishing()) AppsScreen();

            }
        }, 5 * 1000);

    }

    /**
     * Starts the next screen, then finishes this one so back does not return to the scanning
     * screen; the fade is applied after finish.
     */
    private void AppsScreen() {
        Intent i = new Intent(WiFiScanningActivity.this, WiFiBoostActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * An ad is loaded only when REMOVE_ADS is false, the device is online, and the user is either
     * outside the EEA or has a stored consent; each stored flag defaults to false when unset.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (CatchyClass.isOnline(WiFiScanningActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // On this path the ad layout is neither loaded nor hidden here.
                        CatchyClass.DoConsentProcess(WiFiScanningActivity.this, WiFiScanningActivity.this);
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

    /**
     * Even with consent settled, a banner loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true.
     */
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

    private void LoadAdMobBannerAd() {
        try {

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);

            Bundle extras = new Bundle();
            // Attached to the request as AdMob network extras, "npa" set to "1" asks for
            // non-personalized ads.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            AdView ad_view = new AdView(this);
            ad_view.setAdSize(AdSize.SMART_BANNER);
            ad_view.setAdUnitId(CatchyHelper.ad_mob_banner_id);

            ad_view.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams lprms_adLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            // Clearing first means a later onResume replaces the banner rather than stacking a
            // second one.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(ad_view, lprms_adLayout);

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
     * Applies the fade transition as the screen closes.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
