/*
 * Scans nearby Wi-Fi networks and shows them in two lists: every network with a Protected or
 * Unprotected status, and the open networks on their own. onCreate registers two receivers for the
 * scan-results broadcast and requests scans. When results arrive, each receiver reads them again,
 * builds its own SSID array, sets a fresh adapter on its list and hides the loading animation. On
 * each resume, stored flags and consent decide whether a native ad is loaded into the ad area.
 * onDestroy unregisters both receivers and destroys the native ad that was kept.
 */
package com.syviza.tools.wifi.security;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Vector;

public class WifiStatusActivity extends AppCompatActivity {

    /**
     * Both managers come from the same Wi-Fi system service; each receiver reads results through
     * its own one.
     */
    private WifiManager mainWifi;
    private WifiManager mainWifi1;
    private SecureWifiReceiver receiverWifi;
    private NonSecureWifiReceiver receiverWifi1;
    /**
     * Latest scan results read by SecureWifiReceiver; wifiList1 is the same data read by
     * NonSecureWifiReceiver.
     */
    private List<ScanResult> wifiList;
    private List<ScanResult> wifiList1;
    ListView list_secure;
    ListView list_non_secure;
    LottieAnimationView animationView;
    TextView txt_s;
    TextView txt_ns;
    private CustomAdapter adapter;
    private CustomAdapter1 adapter1;
    /**
     * Every SSID from the latest scan, index-aligned with vct_status.
     */
    private String[] ssids;
    /**
     * SSIDs of the open networks only, from the latest scan.
     */
    private String[] ssid1;
    ActionBar actionBar;
    /**
     * Holds "Protected" or "Unprotected" for each position of ssids; SecureWifiReceiver fills it
     * and CustomAdapter reads it by row position.
     */
    Vector<String> vct_status;

    LocationManager locationManager;

    AdRequest native_ad_request;
    RelativeLayout rel_native_ad;
    /**
     * Native ad currently on screen, kept so it can be destroyed when a newer ad replaces it or
     * when the activity is destroyed.
     */
    UnifiedNativeAd unified_native_ad;

    ////Variables Of ToolBar
    TextView txt_actionTitle;

    public static Activity wifi_list_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_status);
        wifi_list_activity = this;

        setUpActionBar();

        // Stays visible until the first scan-results broadcast reaches either receiver.
        animationView = findViewById(R.id.animation_view_loading);
        animationView.setVisibility(View.VISIBLE);

        vct_status = new Vector<>();
        txt_ns = findViewById(R.id.txt_ns);
        txt_s = findViewById(R.id.txt_s);
        list_secure = findViewById(R.id.list_secure);
        list_non_secure = findViewById(R.id.list_non_secure);
        mainWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mainWifi1 = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        receiverWifi = new SecureWifiReceiver();
        receiverWifi1 = new NonSecureWifiReceiver();
        // Both receivers listen for the same action, so one broadcast triggers both, and each
        // reads the results on its own.
        registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registerReceiver(receiverWifi1, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        locationManager = (LocationManager) (getSystemService(LOCATION_SERVICE));

        // Results arrive later through the broadcast registered above; the boolean returned by
        // startScan is ignored.
        mainWifi.startScan();
        mainWifi1.startScan();
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);

        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("WiFi Status");

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The built-in title is hidden because the toolbar's own TextView shows the title.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow is routed to onBackPressed; with no break, the super call below still runs
        // and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the static field on this instance; it is also passed as the activity to the
        // consent process below.
        wifi_list_activity = this;
        AdMobConsent();
    }

    /**
     * An ad is loaded only when REMOVE_ADS is false, the device is online, and the user is outside
     * the EEA or has consent stored; unset flags read as false.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (CatchyClass.isOnline(WifiStatusActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // On this path the ad area is neither loaded nor hidden here.
                        CatchyClass.DoConsentProcess(WifiStatusActivity.this, wifi_list_activity);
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

        // A native ad is requested only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the
        // ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadUnifiedNativeAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    /**
     * Shows the ad area before the request completes; a loaded ad fills native_ad_layout through
     * the listener, while a failure is only logged and leaves the area visible.
     */
    private void LoadUnifiedNativeAd() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.VISIBLE);

        AdLoader.Builder builder = new AdLoader.Builder(WifiStatusActivity.this, CatchyHelper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        FrameLayout frame_layout_ad = findViewById(R.id.native_ad_layout);

                        // Inflated with no parent and attached to the frame below after its views
                        // are filled.
                        UnifiedNativeAdView native_ad_view = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);

                        PopulateUnifiedNativeAdView(unifiedNativeAd, native_ad_view);
                        // Clearing first means an ad loaded on a later resume replaces the old
                        // view rather than stacking beside it.
                        frame_layout_ad.removeAllViews();
                        frame_layout_ad.addView(native_ad_view);
                    }
                });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("Unified Native:", "Failed to load native ad!");
                    }
                }).build();

        // Attached to the request as AdMob network extras, "npa" set to "1" asks for
        // non-personalized ads.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    /**
     * Destroys any previously shown ad before keeping the new one, so only the latest ad is held.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        if (unified_native_ad != null) unified_native_ad.destroy();
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();

        // The end-of-video callback only calls the default behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // These ids must exist in native_ad_unified, and the casts below assume TextView, Button,
        // ImageView and RatingBar types.
        View ad_ico = adView.findViewById(R.id.ad_app_icon);
        View ad_text = adView.findViewById(R.id.ad_headline);
        View ad_content = adView.findViewById(R.id.ad_body);
        View ad_rate = adView.findViewById(R.id.ad_stars);
        View ad_price = adView.findViewById(R.id.ad_price);
        View ad_store = adView.findViewById(R.id.ad_store);
        View ad_adv = adView.findViewById(R.id.ad_advertiser);
        View ad_btn = adView.findViewById(R.id.ad_call_to_action);

        // Registers each asset view with the ad view so the SDK can link it to the ad's assets.
        adView.setIconView(ad_ico);
        adView.setHeadlineView(ad_text);
        adView.setBodyView(ad_content);
        adView.setStarRatingView(ad_rate);
        adView.setPriceView(ad_price);
        adView.setStoreView(ad_store);
        adView.setAdvertiserView(ad_adv);
        adView.setCallToActionView(ad_btn);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ImageView ad_image = adView.findViewById(R.id.ad_image);
        // The separate image view is hidden; media is shown through the MediaView.
        ad_image.setVisibility(View.GONE);

        ((TextView) ad_text).setText(nativeAd.getHeadline());
        ((TextView) ad_content).setText(nativeAd.getBody());
        ((Button) ad_btn).setText(nativeAd.getCallToAction());

        // Optional assets: the icon is removed from layout when absent, while price, store, rating
        // and advertiser keep their space as INVISIBLE.
        if (nativeAd.getIcon() == null) {
            ad_ico.setVisibility(View.GONE);
        } else {
            ((ImageView) ad_ico).setImageDrawable(nativeAd.getIcon().getDrawable());
            ad_ico.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            ad_price.setVisibility(View.INVISIBLE);
        } else {
            ad_price.setVisibility(View.VISIBLE);
            ((TextView) ad_price).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            ad_store.setVisibility(View.INVISIBLE);
        } else {
            ad_store.setVisibility(View.VISIBLE);
            ((TextView) ad_store).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            ad_rate.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad_rate).setRating(nativeAd.getStarRating().floatValue());
            ad_rate.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            ad_adv.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad_adv).setText(nativeAd.getAdvertiser());
            ad_adv.setVisibility(View.VISIBLE);
        }


        // These settings override the choices above: body, store and price always end GONE, and
        // rating and advertiser always end VISIBLE, even when their asset was null.
        ad_content.setVisibility(View.GONE);
        ad_rate.setVisibility(View.VISIBLE);
        ad_adv.setVisibility(View.VISIBLE);
        ad_store.setVisibility(View.GONE);
        ad_price.setVisibility(View.GONE);

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Adapter for the all-networks list. Each row shows the SSID from data and the status from
     * vct_status at the same position, so vct_status must hold at least data.length entries.
     */
    public class CustomAdapter extends BaseAdapter {

        private Activity activity;
        private String[] data;
        private LayoutInflater inflater = null;
        int i = 0;

        public CustomAdapter(Activity a, String[] d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.length;
        }

        /**
         * Returns the position itself, not the SSID.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // A new row is inflated and its views cached in a holder; a recycled row reuses the
            // cached holder from its tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.protected_row_item, null);
                holder = new ViewHolder();
                holder.text_name = vi.findViewById(R.id.txt_name);
                holder.text_status = vi.findViewById(R.id.txt_status);
                holder.animationView = vi.findViewById(R.id.animation_view_ripple);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.text_name.setText(data[position]);
            holder.text_status.setText(vct_status.get(position));

            // The status picks the result animation and text colour; SecureWifiReceiver only ever
            // stores these two strings.
            if (vct_status.get(position).equals("Protected")) {
                holder.animationView.setAnimation(CatchyHelper.success_json_name);
                // Lottie repeat count 1 means the animation plays once more after its first run.
                holder.animationView.setRepeatCount(1);
                holder.text_status.setTextColor(getResources().getColor(R.color.material_green));
            } else if (vct_status.get(position).equals("Unprotected")) {
                holder.animationView.setAnimation(CatchyHelper.failed_json_name);
                holder.animationView.setRepeatCount(1);
                holder.text_status.setTextColor(getResources().getColor(R.color.material_red));
            }

            return vi;
        }

        public class ViewHolder {
            public TextView text_name;
            public TextView text_status;
            public LottieAnimationView animationView;
        }
    }

    /**
     * Adapter for the open-networks list. It uses the same row layout but sets no status text, and
     * every row gets the failed animation.
     */
    public class CustomAdapter1 extends BaseAdapter {

        private Activity activity;
        private String[] data;
        private LayoutInflater inflater = null;
        int i = 0;

        public CustomAdapter1(Activity a, String[] d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            CustomAdapter1.ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.protected_row_item, null);
                holder = new CustomAdapter1.ViewHolder();
                holder.text_name = vi.findViewById(R.id.txt_name);
                holder.animationView = vi.findViewById(R.id.animation_view_ripple);
                vi.setTag(holder);
            } else {
                holder = (CustomAdapter1.ViewHolder) vi.getTag();
            }

            holder.text_name.setText(data[position]);
            holder.animationView.setAnimation(CatchyHelper.failed_json_name);
            holder.animationView.setRepeatCount(1);

            return vi;
        }

        public class ViewHolder {
            public TextView text_name;
            public LottieAnimationView animationView;
        }
    }

    /**
     * Two passes over the results: the first counts open networks to size ssid1, the second copies
     * their SSIDs in scan order.
     */
    private class NonSecureWifiReceiver extends BroadcastReceiver {

        public void onReceive(Context c, Intent intent) {
            wifiList1 = mainWifi1.getScanResults();

            int count = 0;

            for (int i = 0; i < wifiList1.size(); i++) {
                // A network counts as secured when its capabilities contain "WEP", "WPA" or
                // "WPA2". For example, "[WPA2-PSK-CCMP][ESS]" contains "WPA" and is skipped, while
                // "[ESS]" contains none and is counted.
                if (wifiList1.get(i).capabilities.contains("WEP") || wifiList1.get(i).capabilities.contains("WPA") || wifiList1.get(i).capabilities.contains("WPA2")) {

                } else {
                    ++count;
                }
            }
            ssid1 = new String[count];
            int j = 0;
            for (int i = 0; i < wifiList1.size(); i++) {
                if (wifiList1.get(i).capabilities.contains("WEP") || wifiList1.get(i).capabilities.contains("WPA") || wifiList1.get(i).capabilities.contains("WPA2")) {

                } else {
                    ssid1[j] = wifiList1.get(i).SSID;
                    ++j;
                }
            }

            // With no open networks, the txt_ns view is shown in place of an empty list.
            if (ssid1.length == 0) {
                txt_ns.setVisibility(View.VISIBLE);

            } else {
                txt_ns.setVisibility(View.GONE);
            }

            // A new adapter on every broadcast replaces the previous list contents.
            adapter1 = new CustomAdapter1(WifiStatusActivity.this, ssid1);
            list_non_secure.setAdapter(adapter1);

            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds ssids and vct_status together from one pass, so position i in both refers to the same
     * scan result.
     */
    private class SecureWifiReceiver extends BroadcastReceiver {

        public void onReceive(Context c, Intent intent) {

            wifiList = mainWifi.getScanResults();
            int count = 0;
            // Both branches increment, so count always equals wifiList.size() and ssids holds
            // every network.
            for (int i = 0; i < wifiList.size(); i++) {
                if (wifiList.get(i).capabilities.contains("WEP") || wifiList.get(i).capabilities.contains("WPA") || wifiList.get(i).capabilities.contains("WPA2")) {
                    ++count;
                } else {
                    ++count;
                }
            }
            ssids = new String[count];
            // Statuses must line up with the current scan's entries
            vct_status.clear();
            int j = 0;
            for (int i = 0; i < wifiList.size(); i++) {
                if (!wifiList.get(i).capabilities.contains("WEP") && !wifiList.get(i).capabilities.contains("WPA") && !wifiList.get(i).capabilities.contains("WPA2")) {
                    ssids[j] = wifiList.get(i).SSID;
                    Log.e("ssid_name", "" + ssids[j]);
                    ++j;
                    vct_status.add("Unprotected");
                } else {
                    ssids[j] = wifiList.get(i).SSID;
                    Log.e("ssid_name", "" + ssids[j]);
                    ++j;
                    vct_status.add("Protected");
                }
            }

            // With an empty scan, the txt_s view is shown in place of an empty list.
            if (ssids.length == 0) {
                txt_s.setVisibility(View.VISIBLE);

            } else {
                txt_s.setVisibility(View.GONE);
            }

            // The adapter reads vct_status, which has just been rebuilt to the same length as
            // ssids.
            adapter = new CustomAdapter(WifiStatusActivity.this, ssids);
            list_secure.setAdapter(adapter);

            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * Both receivers were registered in onCreate and are unregistered here; the kept native ad is
     * destroyed before the activity goes.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiverWifi);
        unregisterReceiver(receiverWifi1);
        if (unified_native_ad != null) unified_native_ad.destroy();
        super.onDestroy();
    }

    /**
     * Routes back, and the toolbar's up arrow, through BackScreen to apply the fade transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();

    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
