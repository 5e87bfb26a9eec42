/*
 * Tests the network-detection screen, which shows a right or wrong icon for six checks in turn and
 * then a success or failure panel. connect fakes one configured network, the connection to it and
 * a matching scan result, and detect advances the screen's clock through the checks. The first two
 * cases vary network status, signal and security. The third replaces WifiManager's shadow so that
 * the configured networks come back null.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkDetectActivityTest {

    private final WifiManager wifi = (WifiManager) Launcher.app().getSystemService(Context.WIFI_SERVICE);

    /**
     * status goes to the stored configuration, the percent to every signal-level call, and
     * capabilities to the scan result whose BSSID matches the connection.
     */
    private void connect(int status, float signalLevelInPercent, String capabilities) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Home\"";
        wifi.addNetwork(config);
        // Robolectric's copy of an added network drops its status: set it on the stored one.
        wifi.getConfiguredNetworks().get(0).status = status;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        ShadowWifiManager.setSignalLevelInPercent(signalLevelInPercent);
        // WPA2 here passes the Wi-Fi check and a bare [ESS] fails it, as the first two cases show.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "02:11:22:33:44:55", capabilities, -50, 2412)));
    }

    /** Runs the six checks, 3 s apart on the screen's clock, waiting for the DNS and SSL threads. */
    private NetworkDetectActivity detect() throws InterruptedException {
        NetworkDetectActivity activity = Launcher.start(NetworkDetectActivity.class).get();
        for (int check = 0; check < 6; check++) {
            // Each step lets 3 s of the screen's clock pass, which starts the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Checks 2 and 3 are DNS and SSL, which run off the main thread, so this polls up to
            // 400 times at 25 ms, 10 s in all, until their icon appears.
            if (check == 2 || check == 3) {
                ImageView icon = activity.findViewById(check == 2 ? R.id.img_dns : R.id.img_ssl);
                for (int wait = 0; wait < 400 && icon.getVisibility() != View.VISIBLE; wait++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        return activity;
    }

    private static int icon(NetworkDetectActivity activity, int id) {
        ImageView view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The drawable resource the icon was set from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void offlineConnectionPassesTheLocalChecksAndFailsTheVerdict() throws InterruptedException {
        // A current network, full signal and WPA2 pass the local checks; DNS and SSL fail here
        // because the connection is offline.
        connect(WifiConfiguration.Status.CURRENT, 1f, "[WPA2-PSK-CCMP][ESS]");
        NetworkDetectActivity activity = detect();

        assertEquals(R.drawable.ic_correct, icon(activity, R.id.img_wifi));
        assertEquals(R.drawable.ic_correct, icon(activity, R.id.img_network));
        assertEquals(R.drawable.ic_wrong, icon(activity, R.id.img_dns));
        assertEquals(R.drawable.ic_wrong, icon(activity, R.id.img_ssl));
        assertEquals(R.drawable.ic_correct, icon(activity, R.id.img_arp));
        assertEquals(R.drawable.ic_correct, icon(activity, R.id.img_signal));
        // With DNS and SSL failed, the animation gives way to the failure panel and its toast.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_anim).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_failed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_success).getVisibility());
        assertEquals("Network detection failed!", ShadowToast.getTextOfLatestToast());
        // The detection time is saved in the boost preferences.
        assertNotNull(activity.getSharedPreferences("boost", Context.MODE_PRIVATE).getString("timedetect", null));
    }

    @Test
    public void openNetworkNoCurrentNetworkAndNoSignalFailTheirChecks() throws InterruptedException {
        // ENABLED rather than CURRENT fails the network check, 0 % fails the signal check, and an
        // open network fails the Wi-Fi check.
        connect(WifiConfiguration.Status.ENABLED, 0f, "[ESS]");
        NetworkDetectActivity activity = detect();

        assertEquals(R.drawable.ic_wrong, icon(activity, R.id.img_wifi));
        assertEquals(R.drawable.ic_wrong, icon(activity, R.id.img_network));
        assertEquals(R.drawable.ic_wrong, icon(activity, R.id.img_signal));
    }

    /** Wi-Fi off: the configured networks are null. */
    @Implements(WifiManager.class)
    public static class WifiOffShadow extends ShadowWifiManager {
        @Implementation
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return null;
        }
    }

    @Test
    @Config(shadows = WifiOffShadow.class)
    public void noConfiguredNetworksFailTheNetworkCheckAndTheVerdictStillComes() throws InterruptedException {
        // There are no scan results either, so no network matches.
        shadowOf(wifi).setScanResults(Collections.emptyList());
        NetworkDetectActivity activity = detect();

        assertEquals(R.drawable.ic_wrong, icon(activity, R.id.img_network));
        // A null list fails the network check without stopping the run, and the failure panel
        // still appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_failed).getVisibility());
    }
}
