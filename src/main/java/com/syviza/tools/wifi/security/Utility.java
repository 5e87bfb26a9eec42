/*
 * Switches Wi-Fi on through the given manager, but only while it is off.
 */
package com.syviza.tools.wifi.security;

import android.net.wifi.WifiManager;

public class Utility {

    public static void enableWifi(WifiManager wifiManager) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
}
