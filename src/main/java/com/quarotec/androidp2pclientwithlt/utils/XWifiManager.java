package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holds the system WifiManager for the app, set up once by P2PApplication.
 */
public class XWifiManager {
    private static final XWifiManager INSTANCE = new XWifiManager();
    private WifiManager mWifiManager;

    public static XWifiManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
