/*
 * Follows the boost flow across three screens whose timers fire after 5 s. The scanning screen
 * hands over to the boost screen, which lists the apps that use Wi-Fi. A click there records the
 * time, stops those apps and moves to the success screen, which closes itself and the boost
 * screen. Other cases check that back cancels pending timers, and how diffTime turns two stored
 * times into minutes.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WiFiBoostFlowTest {

    private static final int GRANTED = PackageInfo.REQUESTED_PERMISSION_GRANTED;

    /**
     * Adds a fake installed package that holds INTERNET, granted, plus one more permission with
     * the given grant flags, and optionally one service.
     */
    private static void install(String packageName, String label, int flags, boolean service, String permission, int permissionFlags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.requestedPermissions = new String[]{"android.permission.INTERNET", permission};
        info.requestedPermissionsFlags = new int[]{GRANTED, permissionFlags};
        if (service) {
            ServiceInfo sync = new ServiceInfo();
            sync.packageName = packageName;
            sync.name = packageName + ".SyncService";
            sync.applicationInfo = info.applicationInfo;
            info.services = new ServiceInfo[]{sync};
        }
        shadowOf(Launcher.app().getPackageManager()).installPackage(info);
        // An icon is set so that each grid cell has a drawable to show.
        shadowOf(Launcher.app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void boostListsTheWifiAppsStopsThemAndEndsOnTheSuccessScreen() {
        // Each package below differs from Maps and Share in one way, and only those two are
        // listed: a system flag, a permission unrelated to Wi-Fi, an ungranted permission, no
        // service, or the package name com.whatsapp.
        install("com.example.maps", "Maps", 0, true, "android.permission.ACCESS_WIFI_STATE", GRANTED);
        install("com.example.share", "Share", 0, true, "android.permission.CHANGE_WIFI_STATE", GRANTED);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, true, "android.permission.ACCESS_WIFI_STATE", GRANTED);
        install("com.example.notes", "Notes", 0, true, "android.permission.CAMERA", GRANTED);
        install("com.example.asked", "Asked", 0, true, "android.permission.ACCESS_WIFI_STATE", 0);
        install("com.example.plain", "Plain", 0, false, "android.permission.ACCESS_WIFI_STATE", GRANTED);
        install("com.whatsapp", "Chat", 0, true, "android.permission.ACCESS_WIFI_STATE", GRANTED);

        WiFiScanningActivity scanning = Launcher.start(WiFiScanningActivity.class).get();
        // After 5 s the scanning screen finishes and starts the boost screen.
        idleFor(5);
        assertTrue(scanning.isFinishing());
        // The started intent is recorded but not run, so the next screen is built from it by hand.
        Intent next = shadowOf(scanning).getNextStartedActivity();
        assertEquals(WiFiBoostActivity.class.getName(), next.getComponent().getClassName());
        WiFiBoostActivity boost = Robolectric.buildActivity(WiFiBoostActivity.class, next).setup().get();

        GridView grid = boost.findViewById(R.id.grid_apps);
        // There are two cells, in install order: Maps, then Share.
        assertEquals(2, grid.getAdapter().getCount());
        String[] labels = {"Maps", "Share"};
        for (int i = 0; i < 2; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.img_app)).getDrawable());
        }

        // The click saves the time and date in the boost preferences and shows the progress view.
        boost.findViewById(R.id.wifi_rel_boost).performClick();
        SharedPreferences prefs = boost.getSharedPreferences("boost", Context.MODE_PRIVATE);
        assertNotNull(prefs.getString("time", null));
        assertNotNull(prefs.getString("date", null));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.rel_boost_process).getVisibility());

        idleFor(5);
        ActivityManager manager = (ActivityManager) boost.getSystemService(Context.ACTIVITY_SERVICE);
        // The last package passed to killBackgroundProcesses is Share, the second listed app.
        assertEquals("com.example.share", shadowOf(manager).getBackgroundPackage());
        next = shadowOf(boost).getNextStartedActivity();
        assertEquals(WiFiBoostSuccessActivity.class.getName(), next.getComponent().getClassName());
        WiFiBoostSuccessActivity success = Robolectric.buildActivity(WiFiBoostSuccessActivity.class, next).setup().get();

        // After another 5 s, the success screen finishes itself and the boost screen.
        idleFor(5);
        assertTrue(success.isFinishing());
        assertTrue(boost.isFinishing());

        WiFiBoostActivity later = Robolectric.buildActivity(WiFiBoostActivity.class).setup().get();
        // A later boost screen loads the saved time into time_saved.
        assertEquals(prefs.getString("time", null), later.time_saved);
    }

    @Test
    public void backBeforeTheTimersLeavesTheFlowAlone() {
        WiFiScanningActivity scanning = Launcher.start(WiFiScanningActivity.class).get();
        // Back before the 5 s cancels the hand-over to the boost screen.
        scanning.onBackPressed();
        WiFiBoostActivity boost = Robolectric.buildActivity(WiFiBoostActivity.class).setup().get();
        // Back on the success screen before its timer keeps it from finishing the boost screen.
        Robolectric.buildActivity(WiFiBoostSuccessActivity.class).setup().get().onBackPressed();

        idleFor(5);
        assertNull(shadowOf(scanning).getNextStartedActivity());
        // The boost screen stays open because the success screen never reached its timer.
        assertFalse(boost.isFinishing());
    }

    /**
     * Builds a local timestamp on the given day with the seconds zeroed, so the readings below
     * differ by whole minutes.
     */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void diffTimeGivesTheMinutesBetweenTheTwelveHourClockReadings() {
        WiFiBoostActivity boost = Robolectric.buildActivity(WiFiBoostActivity.class).setup().get();

        // 3:40 is 220 minutes and 2:15 is 135, so the difference is 85 minutes.
        boost.time_current = at(10, 3, 40);
        boost.time_saved = "" + at(10, 2, 15);
        assertEquals(85, boost.diffTime());

        // The date and AM/PM are dropped: 15:40 the next day reads 03:40.
        boost.time_current = at(11, 15, 40);
        assertEquals(85, boost.diffTime());

        // A later saved reading gives a negative difference.
        boost.time_current = at(10, 2, 15);
        boost.time_saved = "" + at(10, 3, 40);
        assertEquals(-85, boost.diffTime());
    }
}
