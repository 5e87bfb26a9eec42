/*
 * Checks that WifiStatusActivity lists the networks from a Wi-Fi scan. The test starts the
 * activity and feeds it scan results through Robolectric's WifiManager shadow and a scan-results
 * broadcast. It then reads each list row through the adapters and checks the names, status texts,
 * colours and which views are visible.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiStatusActivityTest {

    /**
     * The broadcast only queues the receiver on the main looper. Idling that looper makes it run
     * before the caller asserts; without this, the lists would still show the previous state.
     */
    private void scan(List<ScanResult> results) {
        WifiManager wifi = (WifiManager) Launcher.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(results);
        Launcher.app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new row with a null convertView, so the text comes straight from the adapter and
     * does not depend on the ListView having been laid out.
     */
    private static TextView row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void scanListsEveryNetworkWithItsStatusAndOpenOnesApart() {
        WifiStatusActivity activity = Launcher.start(WifiStatusActivity.class).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_view_loading).getVisibility());

        // Only the third capabilities string lacks WPA or WEP, so Cafe alone is expected to count
        // as Unprotected and to appear in the open list.
        scan(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Old", "00:11:22:33:44:02", "[WEP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:03", "[ESS]", -70, 2462)));

        ListView secure = activity.findViewById(R.id.list_secure);
        ListView open = activity.findViewById(R.id.list_non_secure);
        // The first list holds every scanned network in scan order, not only the protected ones.
        assertEquals(3, secure.getAdapter().getCount());
        String[] names = {"Home", "Old", "Cafe"};
        String[] statuses = {"Protected", "Protected", "Unprotected"};
        int[] colours = {R.color.material_green, R.color.material_green, R.color.material_red};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], row(secure, i, R.id.txt_name).getText().toString());
            TextView status = row(secure, i, R.id.txt_status);
            assertEquals(statuses[i], status.getText().toString());
            assertEquals(activity.getColor(colours[i]), status.getCurrentTextColor());
        }
        assertEquals(1, open.getAdapter().getCount());
        assertEquals("Cafe", row(open, 0, R.id.txt_name).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_s).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_ns).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.animation_view_loading).getVisibility());

        // An empty scan is expected to clear the lists and make txt_s and txt_ns visible again.
        scan(Collections.emptyList());
        assertEquals(0, secure.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_s).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_ns).getVisibility());
    }
}
