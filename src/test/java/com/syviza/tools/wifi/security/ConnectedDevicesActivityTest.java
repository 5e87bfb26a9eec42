/*
 * Tests the connected-devices screen against a Wi-Fi link faked on the loopback range, so that
 * addresses in that range can answer its background sweep of the subnet. Each sweep test calls
 * connect and then sweep, which launches the screen and polls until the count text appears. The
 * results are then read back both from the views and from DatabaseHelper under the SSID Home.
 * Other cases cover renaming a row, Wi-Fi being off, and the database on its own.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.tools.wifi.security.classes.WifiGetSet;
import com.syviza.tools.wifi.security.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDevicesActivityTest {

    /**
     * This manager is shadowed by Robolectric, so setters on it steer what the screen reads.
     */
    private final WifiManager wifi = (WifiManager) Launcher.app().getSystemService(Context.WIFI_SERVICE);

    /** Joins "Home" with the address 127.0.0.7 and the gateway 127.0.0.1, inside the loopback range. */
    private void connect() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.7"));
        shadowOf(info).setFrequency(2412);
        shadowOf(info).setRssi(-48);
        shadowOf(info).setNetworkId(3);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the first octet in the low byte, so the bytes 7F, 00, 00, 01 read from
        // low to high give 127.0.0.1.
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) Launcher.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the Wi-Fi network as connected to the connectivity service as well.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Launches the screen and waits for its background sweep to fill the list. */
    private ConnectedDevicesActivity sweep() throws InterruptedException {
        ConnectedDevicesActivity activity = Launcher.start(ConnectedDevicesActivity.class).get();
        TextView count = activity.findViewById(R.id.txtcon);
        // Up to 1200 waits of 25 ms, 30 s in all. The count text is taken as the sign that the
        // sweep has ended.
        for (int wait = 0; wait < 1200 && count.getText().length() == 0; wait++) {
            Thread.sleep(25);
            // Runs whatever the sweep thread has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Returns the first stored name for that ip, or null when none matches.
     */
    private static String name(ArrayList<WifiGetSet> devices, String ip) {
        for (WifiGetSet device : devices) {
            if (device.getIp().equals(ip)) return device.getName();
        }
        return null;
    }

    private static String shownName(ListView list, int position) {
        // Builds a fresh row view from the adapter rather than reading the one on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void sweepStoresAndListsTheDevicesOfTheNetworkAndBackStoresTheCount() throws Exception {
        connect();
        ConnectedDevicesActivity activity = sweep();

        // The header shows the SSID in quotes, while rows are stored under the bare name Home.
        assertEquals("\"Home\"", ((TextView) activity.findViewById(R.id.txt_ssid)).getText().toString());
        assertEquals("Frequency: 2412", ((TextView) activity.findViewById(R.id.txt_freq)).getText().toString());
        assertEquals("RSSI: -48", ((TextView) activity.findViewById(R.id.txtrssi)).getText().toString());
        assertEquals("Network Id: 3", ((TextView) activity.findViewById(R.id.txt_netid)).getText().toString());

        ArrayList<WifiGetSet> devices = new DatabaseHelper(activity).getwifilist("Home");
        // More hosts answer than the three named below.
        assertTrue(devices.size() > 2);
        // The gateway is Unknown Device, the phone's own address is My Device, and any other
        // answering host is Android Device.
        assertEquals("Unknown Device", name(devices, "127.0.0.1"));
        assertEquals("My Device", name(devices, "127.0.0.7"));
        assertEquals("Android Device", name(devices, "127.0.0.9"));
        assertEquals("Connected: " + devices.size(), ((TextView) activity.findViewById(R.id.txtcon)).getText().toString());
        ListView list = activity.findViewById(R.id.list_network);
        assertEquals(devices.size(), list.getAdapter().getCount());
        // Position 6 needs at least seven rows and assumes the list follows the stored id order.
        View row = list.getAdapter().getView(6, null, list);
        assertEquals(devices.get(6).getIp(), ((TextView) row.findViewById(R.id.txt_ip)).getText().toString());
        assertEquals(devices.get(6).getName(), shownName(list, 6));

        activity.onBackPressed();
        // Leaving the screen saves the count as text under connected in the boost preferences.
        assertEquals("" + devices.size(), activity.getSharedPreferences("boost", Context.MODE_PRIVATE).getString("connected", null));
    }

    @Test
    public void renameThroughTheDialogIsShownAndSurvivesTheNextSweep() throws Exception {
        connect();
        ConnectedDevicesActivity activity = sweep();
        ListView list = activity.findViewById(R.id.list_network);
        // The last row is an ordinary host, so the dialog opens with Android Device.
        int position = list.getAdapter().getCount() - 1;
        list.performItemClick(null, position, position);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_dialog).getVisibility());
        EditText edit = activity.findViewById(R.id.edt_name);
        assertEquals("Android Device", edit.getText().toString());
        edit.setText("Living room TV");
        activity.findViewById(R.id.btn_ok).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.rel_dialog).getVisibility());
        list = activity.findViewById(R.id.list_network);
        assertEquals("Living room TV", shownName(list, position));

        activity.finish();
        // A second sweep of the same network adds no rows and keeps the new name.
        ListView again = sweep().findViewById(R.id.list_network);
        assertEquals(list.getAdapter().getCount(), again.getAdapter().getCount());
        assertEquals("Living room TV", shownName(again, position));
    }

    @Test
    public void wifiOffShowsTheErrorAndSweepsNothing() {
        wifi.setWifiEnabled(false);
        ConnectedDevicesActivity activity = Launcher.start(ConnectedDevicesActivity.class).get();

        assertEquals("Wifi is not enabled!", ShadowToast.getTextOfLatestToast());
        // Flushes posted work so that any late insert would show up here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new DatabaseHelper(activity).getwifilist(activity.ssid).size());
    }

    @Test
    public void databaseKeepsNetworksApartAndRenamesById() {
        DatabaseHelper db = new DatabaseHelper(Launcher.app());
        db.addwifidata("My Device", "10.0.0.2", "Home");
        db.addwifidata("Android Device", "10.0.0.3", "Home");
        // The same ip on another network is a separate row.
        db.addwifidata("Android Device", "10.0.0.3", "Office");

        ArrayList<WifiGetSet> home = db.getwifilist("Home");
        assertEquals(2, home.size());
        assertEquals("10.0.0.2", home.get(0).getIp());
        assertEquals("10.0.0.3", home.get(1).getIp());
        assertEquals(1, db.getwifi("10.0.0.3", "Office").size());
        assertEquals(0, db.getwifi("10.0.0.2", "Office").size());

        // Renames by row id; the other network's row and the first Home row keep their names.
        db.updatewifidata("10.0.0.3", "Printer", "Home", String.valueOf(home.get(1).getId()));
        assertEquals("Printer", db.getwifilist("Home").get(1).name);
        assertEquals("Android Device", db.getwifilist("Office").get(0).getName());
        assertEquals("My Device", db.getwifilist("Home").get(0).getName());
    }
}
