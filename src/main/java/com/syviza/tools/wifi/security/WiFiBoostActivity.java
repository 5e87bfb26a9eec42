/*
 * Finds installed non-system apps that declare services and hold a granted Wi-Fi state permission,
 * shows them in a grid, and on a tap of the boost panel stops their background processes before
 * opening WiFiBoostSuccessActivity. onCreate fills vct_package_name and vct_app_name through
 * getPermissionsByPackageName, which reads the UID field that the loop sets just before each call;
 * the adapter reads that same vector. The tap stores the current time in the "boost" preferences,
 * and the next onCreate reads it back for diffTime. After a 5 second delay the processes are
 * killed and a loaded interstitial is shown; closing it, or having none, leads to the success
 * screen.
 */
package com.syviza.tools.wifi.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class WiFiBoostActivity extends AppCompatActivity {

    GridView grid_apps;
    /**
     * Uid of the package being examined in onCreate's loop; getPermissionsByPackageName reads it
     * for the traffic counters, so it must be assigned before each call.
     */
    int UID;
    PackageManager pm;
    CustomAdapter adapter;
    /**
     * Filled together with vct_package_name, and only when the package is new, so index i in both
     * vectors refers to the same app.
     */
    Vector<String> vct_app_name;
    Vector<String> vct_package_name;
    TextView txt_actionTitle;
    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;
    ActionBar actionBar;
    RelativeLayout rel_ad_layout;
    /**
     * Set in onCreate so that WiFiBoostSuccessActivity.HomeScreen can finish this screen after a
     * boost; it keeps pointing at the latest created instance.
     */
    public static Activity wifi_boost_activity = null;
    RelativeLayout rel_boost_process, rel_boost;
    Animation push_animation, bottomUp;
    long time_current;
    String time_saved;
    /**
     * Minutes between the saved boost time and now, as computed by diffTime; stays 0 when no boost
     * was saved or parsing fails.
     */
    long min = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_boost);
        wifi_boost_activity = WiFiBoostActivity.this;
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);

        setUpActionBar();


        vct_app_name = new Vector<>();
        vct_package_name = new Vector<>();


        // The field pm must be set here before the loop, because getPermissionsByPackageName uses
        // it for label and icon lookups.
        pm = getPackageManager();
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_GIDS);
        // System packages fall into the empty branch; for the rest UID is assigned first and then
        // the package is checked and possibly added to the vectors.
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 || (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                // System application
            } else {
                // Non-system app
                UID = packageInfo.uid;
                Log.e("UID", "" + UID);
                getPermissionsByPackageName(packageInfo.packageName);
            }
        }


        time_current = System.currentTimeMillis();

        SharedPreferences prefs1 = getSharedPreferences("boost", MODE_PRIVATE);
        // A "time" entry exists only after the boost panel has been tapped once; the fallback
        // string in the next getString is never returned because the key was just found.
        if (prefs1.getString("time", null) != null) {

            time_saved = prefs1.getString("time", "No name defined");

            diffTime();
        } else {
            // With no earlier boost, "0" keeps time_saved parseable as a long, and diffTime is not
            // run.
            time_saved = "0";
        }

        rel_boost_process = findViewById(R.id.rel_boost_process);
        // The process panel stays hidden until the boost tap slides it up.
        rel_boost_process.setVisibility(View.GONE);
        rel_boost = findViewById(R.id.wifi_rel_boost);
        rel_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);


                long time = System.currentTimeMillis();
                Date c = new Date();
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(c);


                SharedPreferences prefs = getSharedPreferences("boost", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Stored as a decimal millisecond string, which diffTime later turns back into a
                // long with Long.parseLong.
                editor.putString("time", String.valueOf(time));
                editor.putString("date", "" + formattedDate);
                editor.apply();

                rel_boost_process.startAnimation(bottomUp);
                rel_boost_process.setVisibility(View.VISIBLE);

                // The runnable runs on the main thread after 5000 ms, while the process panel is
                // visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("pkgsize", "" + vct_package_name.size());
                        // One kill attempt per collected package, in the order they were added in
                        // onCreate.
                        for (int i = 0; i < vct_package_name.size(); i++) {
                            killAppBYPackage(vct_package_name.get(i));
                        }

                        // With REMOVE_ADS set, no interstitial is loaded, so the flow goes
                        // straight to the success screen, unless the user has left with back.
                        if (isFinishing()) return;
                        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
                            ShowInterstitialAd();
                        else
                            BoostSuccessScreen();
                    }
                }, 5000);


            }
        });

        grid_apps = findViewById(R.id.grid_apps);
        // The adapter shares vct_package_name, so the grid shows exactly the packages collected
        // above.
        adapter = new CustomAdapter(WiFiBoostActivity.this, vct_package_name);
        grid_apps.setAdapter(adapter);

    }


    /**
     * Formats an epoch-millisecond value with the given pattern in the default time zone; with
     * "hh:mm" the result is a 12-hour clock with no AM/PM marker.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Compares clock times only: both instants are turned into "hh:mm" strings and parsed back, so
     * date and AM/PM are lost. Example: saved 09:30 and current 10:45 give difference 4500 s,
     * elapsedHours 1, elapsedMinutes 15, min 75. A saved time later on the clock gives a negative
     * difference, and because Java's % keeps the sign, min comes out negative. A parse failure is
     * caught and min keeps its previous value.
     */
    public long diffTime() {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");

            String date1 = getDate(time_current, "hh:mm");
            String date2 = getDate(Long.parseLong(time_saved), "hh:mm");

            Date date3 = simpleDateFormat.parse(date1);
            Date date4 = simpleDateFormat.parse(date2);

            // difference in seconds, split into hours and minutes of the day
            long difference = (date3.getTime() - date4.getTime()) / 1000;
            long elapsedHours = difference % 86400 / 3600;
            long elapsedMinutes = difference % 3600 / 60;

            min = (elapsedHours * 60) + elapsedMinutes;
            Log.e("min", "" + min);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return min;
    }


    /**
     * Stops the background processes of one package, but only when it is installed, not a system
     * app and not this app; the installed list is fetched again on every call, so killing n
     * packages scans it n times.
     */
    private void killAppBYPackage(String packageName) {

        final PackageManager pm = getPackageManager();
        ActivityManager mActivityManager;
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String myPackage = getApplicationContext().getPackageName();
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) continue;
            if (packageInfo.packageName.equals(myPackage)) continue;
            if (packageInfo.packageName.equals(packageName)) {
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        }


    }

    /**
     * Adds the package to both vectors when it declares at least one service and has
     * ACCESS_WIFI_STATE or CHANGE_WIFI_STATE granted, and returns its granted permissions as a
     * numbered list, e.g. "1. android.permission.INTERNET\n". This app and one hard-coded package
     * name are excluded. The traffic figures use the UID field, not the package's own uid, so the
     * caller must set UID first.
     */
    protected String getPermissionsByPackageName(String PackageName) {
        StringBuilder permission = new StringBuilder();
        try {
            int permissionCount = 1;
            PackageManager localPackageManager = getPackageManager();

            // Two lookups because permissions and services are requested with separate flags.
            PackageInfo packageInfoPermission = localPackageManager.getPackageInfo(PackageName, PackageManager.GET_PERMISSIONS);

            PackageInfo packageInfoService = localPackageManager.getPackageInfo(PackageName, PackageManager.GET_SERVICES);

            Log.e("serviceyesorno", "" + packageInfoService.services);

            // requestedPermissions is null for a package that requests none; the resulting
            // exception is caught below and an empty string is returned.
            for (int i = 0; i < packageInfoPermission.requestedPermissions.length; i++) {


                // requestedPermissionsFlags runs parallel to requestedPermissions, so the GRANTED
                // bit is tested at the same index i.
                if (packageInfoService.services != null
                        && ((packageInfoPermission.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0)
                        && !(PackageName.equals(getPackageName()))
                        && !(PackageName.equals("com.whatsapp"))) {
                    String permissions = packageInfoPermission.requestedPermissions[i];

                    // wifi permissions
                    if (permissions.equals("android.permission.ACCESS_WIFI_STATE")
                            || permissions.equals("android.permission.CHANGE_WIFI_STATE")) {
                        ApplicationInfo app = null;
                        try {
                            app = pm.getApplicationInfo(PackageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String name = pm.getApplicationLabel(app).toString();


                        // The contains check keeps a package from being added twice when it holds
                        // both Wi-Fi permissions.
                        if (!vct_package_name.contains(PackageName)) {
                            vct_package_name.add(PackageName);
                            vct_app_name.add(name);
                        }
                        Log.e("nameappservice", "" + name);

                        pm.getApplicationIcon(app);

                        // get usage in bytes
                        Log.e("abcdef123", "" + (double) TrafficStats.getUidUdpRxBytes(UID));
                        Log.e("abcdef1234", "" + (double) TrafficStats.getUidUdpRxBytes(UID));

                        // Bytes received and sent by the uid since boot, each divided by 1048576
                        // to give MiB, e.g. 5,242,880 bytes gives 5.0; the sum is only logged.
                        double localreceived = TrafficStats.getUidRxBytes(UID);
                        Double mb = localreceived / 1048576;
                        Log.e("nameappservice1", "" + mb);


                        double localsent = TrafficStats.getUidTxBytes(UID);
                        Double mb1 = localsent / 1048576;
                        Log.e("nameappservice2", "" + mb1);

                        double total = mb + mb1;
                        Log.e("nameappservice3", "" + total);
                    }

                    // Numbering counts only permissions that passed the filter, starting at 1.
                    permission.append(permissionCount + ". " + permissions + "\n");
                    permissionCount++;
                }
            }


        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return permission.toString();
    }

    /**
     * The title is shown through the toolbar's own TextView with the default title turned off; the
     * up arrow is handled in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("WiFi Boost");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes through onBackPressed so it gets the same fade transition as the back
                // key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }


    /**
     * Runs on every onResume. Ads load only when REMOVE_ADS is off, the device is online, and, for
     * a user flagged EEA_USER, ADS_CONSENT_SET is true; such a user without consent is handed to
     * CatchyClass.DoConsentProcess and the ad area is left untouched. In every other case the ad
     * area is hidden.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (CatchyClass.isOnline(WiFiBoostActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        CatchyClass.DoConsentProcess(WiFiBoostActivity.this, WiFiBoostActivity.this);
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
        // GOOGLE_PLAY_STORE_USERS_ONLY gates both ad types; when it is false, ad_mob_interstitial
        // stays null and the boost goes straight to the success screen.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * A new AdView is built on each call; removeAllViews before addView keeps repeated resumes
     * from stacking banners in the ad layout.
     */
    private void LoadAdMobBannerAd() {
        try {

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // The extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is set.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }


            AdView banner_adView = new AdView(WiFiBoostActivity.this);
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


    /**
     * A fresh interstitial replaces ad_mob_interstitial on each resume; ShowInterstitialAd checks
     * isLoaded, so an ad still loading when the 5 s timer fires is skipped.
     */
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }


            ad_mob_interstitial = new InterstitialAd(WiFiBoostActivity.this);
            ad_mob_interstitial.setAdUnitId(CatchyHelper.ad_mob_interstitial_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            ad_mob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }

                // Closing the ad is what continues the boost flow to the success screen once an
                // interstitial has been shown.
                public void onAdClosed() {
                    super.onAdClosed();
                    BoostSuccessScreen();
                }
            });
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
     * The success screen is opened directly when no interstitial was created or it has not
     * finished loading.
     */
    private void ShowInterstitialAd() {

        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                BoostSuccessScreen();
            }
        } else {
            BoostSuccessScreen();
        }
    }

    /**
     * Finishes with a fade transition instead of the default animation.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Starts the success screen without finishing this one; the success screen's HomeScreen
     * finishes it later through wifi_boost_activity.
     */
    private void BoostSuccessScreen() {
        Intent intent = new Intent(WiFiBoostActivity.this, WiFiBoostSuccessActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Grid adapter over package names; labels and icons are looked up from PackageManager at bind
     * time, not taken from vct_app_name.
     */
    public class CustomAdapter extends BaseAdapter {


        private Activity activity;
        private Vector<String> data;
        private LayoutInflater inflater = null;

        public class ViewHolder {
            public TextView text_name;
            public ImageView img_app;

        }


        int i = 0;

        public CustomAdapter(Activity a, Vector<String> d) {
            activity = a;
            data = d;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {


            // So 0 collected packages give 1 row, and 3 give 3.
            if (data.size() <= 0) return 1;


            return data.size();
        }

        public Object getItem(int position) {
            // Returns the position itself, not the package name.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, final ViewGroup parent) {
            View vi = convertView;


            final CustomAdapter.ViewHolder holder;
            // Rows are inflated only when no recycled view is passed in; on reuse the ViewHolder
            // stored in the tag saves the two findViewById calls.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.app_row_item, null);

                holder = new CustomAdapter.ViewHolder();


                holder.text_name = vi.findViewById(R.id.app_name);
                holder.img_app = vi.findViewById(R.id.img_app);


                vi.setTag(holder);
            } else {
                holder = (CustomAdapter.ViewHolder) vi.getTag();
            }

            // getCount reports one row for an empty list: it has no package and shows "(unknown)".
            final String package_name = position < data.size() ? data.get(position) : "";
            final PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(package_name, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            final String applicationName = (ai != null ? pm.getApplicationLabel(ai) : "(unknown)").toString();
            holder.text_name.setText(applicationName);


            try {
                // For the placeholder row the empty name is not found; the exception is printed
                // and the ImageView keeps whatever it showed before.
                Drawable icon = getPackageManager().getApplicationIcon(package_name);
                holder.img_app.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            return vi;
        }
    }


}
