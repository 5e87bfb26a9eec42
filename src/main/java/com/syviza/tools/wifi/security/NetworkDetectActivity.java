/*
 * Runs a timed chain of six Wi-Fi and network checks, shows a pass or fail icon for each, then
 * plays a success or failure animation. onCreate schedules WiFiEncrypted, and each step shows its
 * row, puts the next check's name in the heading and posts the next step three seconds later;
 * SignalStrength ends the chain by calling ALLMethod directly. Each check stores "yes" or "no" in
 * its own String field. DNSSecurity and SSLSecurity do their network work on background threads
 * and report through data_handler, which sets their icons on the main thread. ALLMethod passes
 * only when all six fields read "yes". Separately, onResume decides from saved flags and
 * connectivity whether a banner ad is shown.
 */
package com.syviza.tools.wifi.security;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NetworkDetectActivity extends AppCompatActivity {

    /**
     * Static reference to the running instance, set in onCreate; it keeps pointing at this
     * activity after it finishes, since nothing here clears it.
     */
    public static Activity network_detect_activity;
    RelativeLayout rel_ad_layout, rel_animation, rel_success, rel_failed;
    ImageView img_wifi_checked, img_network_checked, img_dns_checked, img_ssl_checked, img_arp_checked, img_signal_checked;
    TextView txt_name, txt_wifi, txt_network, txt_dns, txt_ssl, txt_arp, txt_signal;
    /**
     * wifiManager is set in onCreate and set again in WiFiEncrypted; wifi is set only in
     * WiFiEncrypted, so it is null before the first step runs.
     */
    WifiManager wifiManager, wifi;
    /**
     * One shared fade is started on every check icon: alpha 0.2 to 1.0 over 700 ms, replayed 10
     * more times in reverse, so each icon blinks for about 7.7 seconds after it appears.
     */
    Animation fade_anim;
    LottieAnimationView animation_success, animation_failed;

    AdRequest banner_adRequest;

    ActionBar actionBar;
    TextView txt_actionTitle;
    /**
     * With the default of 2 the derived rate below is 2000 ms, which is not 0, so WifiScanReceiver
     * never calls updateView.
     */
    private int mRefreshRateInSec = 2;
    private int mRefreshRate = mRefreshRateInSec * 1000;
    private WifiScanReceiver mWifiReceiver;
    private Timer timer;

    /**
     * Result flags compared by value in ALLMethod; each starts at "no", so a check that never
     * reports leaves its flag failing the overall result.
     */
    String ssl = "no", wifi_check = "no", net = "no", dns = "no", arp = "no", signal = "no";
    /**
     * Counts animation repeats in ALLMethod; the success and failure listeners share it, and only
     * one of them is attached per ALLMethod call.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enables Wi-Fi and starts a scan before the layout is set, three seconds before
        // WiFiEncrypted and about fifteen before SignalStrength read getScanResults.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mWifiReceiver = new WifiScanReceiver();
        Utility.enableWifi(wifiManager);
        wifiManager.startScan();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_detect);

        network_detect_activity = NetworkDetectActivity.this;

        setUpActionBar();

        rel_animation = findViewById(R.id.rel_anim);
        rel_success = findViewById(R.id.rel_success);
        rel_failed = findViewById(R.id.rel_failed);
        rel_success.setVisibility(View.GONE);
        rel_failed.setVisibility(View.GONE);

        txt_name = findViewById(R.id.txt_name);
        txt_wifi = findViewById(R.id.txt_wifi);
        txt_network = findViewById(R.id.txt_network);
        txt_dns = findViewById(R.id.txt_dns);
        txt_ssl = findViewById(R.id.txt_ssl);
        txt_arp = findViewById(R.id.txt_arp);
        txt_signal = findViewById(R.id.txt_signal);

        img_wifi_checked = findViewById(R.id.img_wifi);
        img_network_checked = findViewById(R.id.img_network);
        img_dns_checked = findViewById(R.id.img_dns);
        img_ssl_checked = findViewById(R.id.img_ssl);
        img_arp_checked = findViewById(R.id.img_arp);
        img_signal_checked = findViewById(R.id.img_signal);

        /******** ANIMATION ************/
        fade_anim = new AlphaAnimation(0.2f, 1.0f);
        fade_anim.setDuration(700);
        fade_anim.setStartOffset(50);
        fade_anim.setRepeatMode(Animation.REVERSE);
        fade_anim.setRepeatCount(10);

        animation_success = findViewById(R.id.animation_view_success);
        animation_failed = findViewById(R.id.animation_view_failed);

        txt_wifi.setVisibility(View.GONE);
        txt_network.setVisibility(View.GONE);
        txt_dns.setVisibility(View.GONE);
        txt_ssl.setVisibility(View.GONE);
        txt_arp.setVisibility(View.GONE);
        txt_signal.setVisibility(View.GONE);

        // Pulses the heading height without end while the checks run; the heading text is changed
        // at each step but the animation keeps going.
        scaleView(txt_name, 0.f, 1.f);
        txt_name.setText("tools Encryption");

        // First link of the chain; the step delays add up so ALLMethod runs about 18 seconds after
        // onCreate (3000 ms here plus five 3000 ms posts).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WiFiEncrypted();
            }
        }, 3000);

    }

    /**
     * Copies in 1024-byte chunks, writing only the len bytes read each time, until read returns
     * -1; neither stream is closed here, so the caller must close them.
     */
    public static void copyInputStreamToOutputStream(InputStream in, OutputStream out) throws IOException, Exception {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * Releases the scan receiver and timer before the activity pauses; posted check steps are not
     * cancelled, so they still run while the activity is paused.
     */
    @Override
    public void onPause() {
        setParametersReceiverBefore();
        super.onPause();
    }

    private void setParametersReceiverBefore() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the empty catch absorbs it, and the timer lines after it are then
            // skipped.
            unregisterReceiver(mWifiReceiver);
            if(timer != null){
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }catch (Exception e){
        }

    }

    /**
     * Called only from WifiScanReceiver; it rescans and passes the current results on, or returns
     * early when getScanResults gives null.
     */
    private void updateView() {
        Utility.enableWifi(wifiManager);
        wifiManager.startScan();

        List<ScanResult> scanResults = wifiManager.getScanResults();
        if(scanResults == null) return;

        updateNetworkStatus(scanResults);
        updateInfoBar(scanResults.size());

    }

    /**
     * Logs the SSID of each scan result under the "receiver" tag; the list it builds is never
     * filled.
     */
    private void updateNetworkStatus(List<ScanResult> scanResults) {
        List<ScanResult> listAdapterUtility = new ArrayList<>();
        final String connectedBSSID = wifiManager.getConnectionInfo().getBSSID();

        for (int i = 0; i < scanResults.size(); i++) {
            String BSSID = scanResults.get(i).BSSID;
            String SSID = scanResults.get(i).SSID;
            String capabilities = scanResults.get(i).capabilities;
            String frequency = String.valueOf(scanResults.get(i).frequency);
            String level = String.valueOf(scanResults.get(i).level);

            Log.e("receiver", ""+SSID);
        }
    }

    private void updateInfoBar(int size){
        Resources r = getResources();

        WifiInfo w = wifiManager.getConnectionInfo();
    }

    /**
     * Check 1: the current network passes only when the scan entry with the connected BSSID
     * advertises WEP or WPA in its capabilities.
     */
    public void WiFiEncrypted() {
        wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        WifiScanReceiver wifiScanReceiver = new WifiScanReceiver();

        String ssid = wifi.getConnectionInfo().getSSID();

        // The Wi-Fi check passes only when the connected network's scan result offers WEP or WPA,
        // the rule of WiFi Status for Protected: not connected, or an open network, fails it.
        String bssid = wifi.getConnectionInfo().getBSSID();
        boolean encrypted = false;
        List<ScanResult> results = wifi.getScanResults();
        // getScanResults can return null, and then no network is found.
        if (results == null) results = new ArrayList<>();
        // Example: capabilities "[WPA2-PSK-CCMP][ESS]" contain "WPA" and pass, while "[ESS]" alone
        // fails; when not connected, bssid is null, equals never matches and the check fails.
        for (ScanResult result : results) {
            if (result.BSSID.equals(bssid) && (result.capabilities.contains("WEP") || result.capabilities.contains("WPA"))) encrypted = true;
        }
        if (ssid != null && encrypted) {
            wifi_check = "yes";
            img_wifi_checked.setImageResource(R.drawable.ic_correct);
            img_wifi_checked.setVisibility(View.VISIBLE);
            img_wifi_checked.startAnimation(fade_anim);
        } else {
            wifi_check = "no";
            img_wifi_checked.setImageResource(R.drawable.ic_wrong);
            img_wifi_checked.setVisibility(View.VISIBLE);
            img_wifi_checked.startAnimation(fade_anim);
        }


        // The row text is revealed after the icon is set, so both appear together, each sliding in
        // from the left.
        txt_wifi.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        txt_wifi.setAnimation(animation);

        txt_name.setText("Network Detection");

        // Schedules check 2 three seconds later; this Handler is bound to the main thread's
        // looper, so the next step also runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkConnection();
            }
        }, 3000);

    }

    /**
     * Check 2: passes when some saved Wi-Fi configuration is marked CURRENT, meaning the device is
     * associated with a network it has stored.
     */
    public void NetworkConnection() {

        try {
            // Any exception in this block is swallowed. The next step is scheduled after the try,
            // so DNSSecurity and every later step still run and ALLMethod shows a result.
            if (wifiManager.getConnectionInfo() != null) {

                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                // With Wi-Fi off the list is null: no network is CURRENT.
                if (list == null) list = new ArrayList<>();

                WifiConfiguration wifiConfiguration = null;

                // Takes the first CURRENT entry and stops; a second match would not change the
                // result.
                for (WifiConfiguration i : list) {
                    if (i.status == WifiConfiguration.Status.CURRENT) {
                        wifiConfiguration = i;
                        break;
                    }
                }

                if (wifiConfiguration != null) {
                    Log.e("data", "go");

                    img_network_checked.setImageResource(R.drawable.ic_correct);
                    img_network_checked.setVisibility(View.VISIBLE);
                    img_network_checked.startAnimation(fade_anim);

                    net = "yes";

                } else {

                    img_network_checked.setImageResource(R.drawable.ic_wrong);
                    img_network_checked.setVisibility(View.VISIBLE);
                    img_network_checked.startAnimation(fade_anim);

                    net = "no";
                }

                txt_network.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
                txt_network.setAnimation(animation);

                txt_name.setText("DNS Security");

            }
        } catch (Exception ex) {

        }
        // Outside the try, so the chain continues even when the block above throws or is skipped
        // because connection info is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DNSSecurity();
            }
        }, 3000);
    }

    /**
     * Check 3: resolves a fixed host name on a background thread because a blocking lookup is not
     * allowed on the main thread; the icon is set later through data_handler.
     */
    public void DNSSecurity() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                InetAddress[] hostaddress;
                // Starts as an empty array so that after a failed lookup the loop below does
                // nothing and only the failure message is sent.
                hostaddress = new InetAddress[0];
                try {
                    hostaddress = InetAddress.getAllByName("abc.com");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Log.e("hostaddress", "DNS fail");

                    dns = "no";

                    // Message 1 makes data_handler show the wrong icon for DNS; dns is written on
                    // this thread and read later by ALLMethod on the main thread.
                    data_handler.sendMessage(data_handler.obtainMessage(1));
                }
                // Sends message 2 once per resolved address; a name with three addresses restarts
                // the DNS icon fade three times.
                for (InetAddress address : hostaddress) {
                    Log.e("hostaddress", "" + address.getHostAddress());

                    dns = "yes";

                    data_handler.sendMessage(data_handler.obtainMessage(2));
                }
            }
        }).start();

        // The row and the next step are set up right away without waiting for the thread, so the
        // DNS icon may appear after the heading has moved on.
        txt_dns.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        txt_dns.setAnimation(animation);

        txt_name.setText("SSL Security");

        // ALLMethod reads dns about nine seconds after this, so a lookup still running then leaves
        // dns as "no".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SSLSecurity();
            }
        }, 3000);

    }

    /**
     * Receives the background threads' results on the main thread, where views may be touched: 1
     * and 2 are DNS fail and pass, 3 and 4 are SSL fail and pass.
     */
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            switch (msg.what) {
                case 1:
                    img_dns_checked.setImageResource(R.drawable.ic_wrong);
                    img_dns_checked.setVisibility(View.VISIBLE);
                    img_dns_checked.startAnimation(fade_anim);
                    break;
                case 2:
                    img_dns_checked.setImageResource(R.drawable.ic_correct);
                    img_dns_checked.setVisibility(View.VISIBLE);
                    img_dns_checked.startAnimation(fade_anim);
                    break;

                case 3:
                    img_ssl_checked.setImageResource(R.drawable.ic_wrong);
                    img_ssl_checked.setVisibility(View.VISIBLE);
                    img_ssl_checked.startAnimation(fade_anim);
                    break;
                case 4:
                    img_ssl_checked.setImageResource(R.drawable.ic_correct);
                    img_ssl_checked.setVisibility(View.VISIBLE);
                    img_ssl_checked.startAnimation(fade_anim);
                    break;
            }
        }
    };

    /**
     * Check 4: fetches a fixed HTTPS page on a background thread; ssl becomes "yes" only after the
     * full response body is read and the stream closed.
     */
    public void SSLSecurity() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL("https://wikipedia.org");
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                    ssl = "no";

                    data_handler.sendMessage(data_handler.obtainMessage(3));
                }
                // Each failing stage sends message 3 but does not return, so later stages still
                // run on the null values it left behind.
                URLConnection connection = null;
                try {
                    connection = url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();

                    ssl = "no";

                    data_handler.sendMessage(data_handler.obtainMessage(3));
                }
                InputStream in = null;
                try {
                    in = connection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();

                    ssl = "no";

                    data_handler.sendMessage(data_handler.obtainMessage(3));
                }
                // Any non-IO exception here, such as one from a null stream, is dropped by the
                // last catch with no message, so the SSL icon stays hidden and ssl keeps its
                // value.
                try {
                    // The response body is written to standard output; it is read to the end so
                    // that a failure partway through the transfer also counts as failing.
                    copyInputStreamToOutputStream(in, System.out);
                    in.close();

                    ssl = "yes";

                    data_handler.sendMessage(data_handler.obtainMessage(4));
                } catch (IOException e) {
                    e.printStackTrace();

                    ssl = "no";

                    data_handler.sendMessage(data_handler.obtainMessage(3));
                } catch (Exception e) {
                }
            }
        }).start();

        // As with DNS, the row is shown and the next step scheduled without waiting for the
        // request thread.
        txt_ssl.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        txt_ssl.setAnimation(animation);

        txt_name.setText("ARP Security");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARPSecurity();
            }
        }, 3000);

    }

    /**
     * Check 5: reads the Wi-Fi MAC address the platform reports and passes only when it equals the
     * fixed string below; any other value fails.
     */
    public void ARPSecurity() {
        WifiManager mWifiMan = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String myAdd = mWifiMan.getConnectionInfo().getMacAddress();
        Log.e("macaddress", "" + myAdd);
        if (myAdd.equals("02:00:00:00:00:00")) {

            img_arp_checked.setImageResource(R.drawable.ic_correct);
            img_arp_checked.setVisibility(View.VISIBLE);
            img_arp_checked.startAnimation(fade_anim);

            arp = "yes";

        } else {

            img_arp_checked.setImageResource(R.drawable.ic_wrong);
            img_arp_checked.setVisibility(View.VISIBLE);
            img_arp_checked.startAnimation(fade_anim);

            arp = "no";
        }

        txt_arp.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        txt_arp.setAnimation(animation);

        txt_name.setText("Signal Strength");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SignalStrength();
            }
        }, 3000);

    }

    /**
     * Check 6: rates the connected network's RSSI on a 0 to 4 scale and passes on any level above
     * 0.
     */
    public void SignalStrength() {
        int numberOfLevels = 5;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        List<ScanResult> wifiList = wifiManager.getScanResults();
        for (ScanResult result : wifiList) {
            // Logs a level for every scan result; these values do not affect the outcome.
            int level = WifiManager.calculateSignalLevel(result.level, numberOfLevels);
            System.out.println("Level is " + level + " out of " + numberOfLevels);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Example: with 5 levels calculateSignalLevel returns 0 to 4, so a weak RSSI that maps to
        // 0 fails and levels 1 to 4 pass; the upper bound of 6 is never reached.
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
        System.out.println("Level is " + level + " out of " + numberOfLevels);

        if (level > 0 && level < 6) {

            img_signal_checked.setImageResource(R.drawable.ic_correct);
            img_signal_checked.setVisibility(View.VISIBLE);
            img_signal_checked.startAnimation(fade_anim);

            signal = "yes";

        } else {

            img_signal_checked.setImageResource(R.drawable.ic_wrong);
            img_signal_checked.setVisibility(View.VISIBLE);
            img_signal_checked.startAnimation(fade_anim);

            signal = "no";
        }

        txt_signal.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        txt_signal.setAnimation(animation);

        txt_name.setText("Done");

        // Called directly, not posted, so the overall result follows this last check immediately.
        ALLMethod();
    }

    /**
     * Shows success only if all six flags equal "yes", otherwise failure; in both cases it records
     * the finish time.
     */
    public void ALLMethod() {

        if (wifi_check.equals("yes") && net.equals("yes") && dns.equals("yes") && ssl.equals("yes") && arp.equals("yes") && signal.equals("yes")) {

            CatchyClass.ShowSuccessToast(NetworkDetectActivity.this, "Network detection successful!");

            // The success animation loops until counter reaches 2 in onAnimationRepeat; then
            // looping is switched off so the current cycle is the last and onAnimationEnd cancels
            // it.
            animation_success.setAnimation(CatchyHelper.success_json_name);
            animation_success.loop(true);
            animation_success.playAnimation();
            animation_success.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    Log.e("test", "1");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.e("test", "2");
                    // Example: first repeat sets counter to 1, second sets it to 2 and turns
                    // looping off, so the animation plays three cycles and stops.
                    if (counter == 2) {
                        animator.cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    Log.e("test", "3");
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Log.e("test", "4");

                    // counter is never reset, so a second call to ALLMethod on the same instance
                    // starts above 2 and its animation keeps looping.
                    counter = counter + 1;
                    if (counter == 2) {
                        animation_success.loop(false);
                    }
                    Log.e("repeatfailed", "" + counter);

                }
            });

            // Swaps the checking view for the result view; the success layout is shown after the
            // animation starts, the failure layout before.
            rel_animation.setVisibility(View.GONE);
            rel_success.setVisibility(View.VISIBLE);

        } else {

            CatchyClass.ShowErrorToast(NetworkDetectActivity.this, "Network detection failed!");

            rel_animation.setVisibility(View.GONE);
            rel_failed.setVisibility(View.VISIBLE);

            animation_failed.setAnimation(CatchyHelper.failed_json_name);
            animation_failed.loop(true);
            animation_failed.playAnimation();
            animation_failed.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    Log.e("test", "1");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.e("test", "2");
                    if (counter == 2) {
                        animator.cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    Log.e("test", "3");
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Log.e("test", "4");

                    counter = counter + 1;
                    if (counter == 2) {
                        animation_failed.loop(false);
                    }
                    Log.e("repeatfailed", "" + counter);

                }
            });
        }

        // Stored as a decimal string of milliseconds since the epoch under key "timedetect" in the
        // private "boost" preferences; apply writes it asynchronously.
        long currtime = System.currentTimeMillis();

        SharedPreferences.Editor editor = getSharedPreferences("boost", MODE_PRIVATE).edit();
        editor.putString("timedetect", (""+currtime));
        editor.apply();
    }

    /**
     * Animates only the Y scale, with the pivot at the view's bottom edge, so the view grows up
     * from its base and shrinks back each second.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        v.startAnimation(anim);
    }

    /**
     * Rescan hook: calls updateView only when mRefreshRate is 0.
     */
    private class WifiScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mRefreshRate == 0) {
                updateView();
            }
        }
    }

    /**
     * Uses the layout's toolbar as the action bar and shows its own title view, so the default
     * title is turned off and the Up arrow is turned on.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("Network Detect");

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
        // Up arrow uses the same exit path as the back key, including the fade transition; the
        // item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad decision runs on every resume, so each return to this screen may build and load a
     * fresh banner.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdMobConsent();
    }

    /**
     * Hides the ad area when ads were removed or the device is offline; an EEA user with no saved
     * consent goes to the consent flow, which leaves the ad area as it is.
     */
    private void AdMobConsent() {
        boolean remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!remove_ads) {
            boolean check_connection = CatchyClass.isOnline(NetworkDetectActivity.this);
            if (check_connection) {
                boolean is_eea_user = FastSave.getInstance().getBoolean("EEA_USER", false);
                if (is_eea_user) {
                    boolean is_consent_set = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (is_consent_set) {
                        AdsProcess();
                    } else {
                        // The activity is passed both as context and as activity.
                        CatchyClass.DoConsentProcess(NetworkDetectActivity.this, NetworkDetectActivity.this);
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
     * Loads the banner only when the GOOGLE_PLAY_STORE_USERS_ONLY flag is true; otherwise the ad
     * area is hidden.
     */
    private void AdsProcess() {
        boolean check_install_referrer = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        if (check_install_referrer) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    /**
     * Looks the layout up each time because rel_ad_layout is not set in onCreate.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds a smart banner and puts it in the ad area; any exception is logged and the area stays
     * as it was.
     */
    private void LoadAdMobBannerAd() {
        try {
            AdView adView;
            Bundle extras = new Bundle();
            // The extras bundle with "npa" set to "1" asks AdMob for non-personalized ads, and is
            // attached only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");
            boolean show_non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if (show_non_personalize_ads) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CatchyHelper.ad_mob_banner_id);
            adView.loadAd(banner_adRequest);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            // Clears the old banner first so repeated resumes leave exactly one ad view in the
            // layout.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, adParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        this.finish();
        // Called right after finish so the fade pair replaces the default exit transition.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
