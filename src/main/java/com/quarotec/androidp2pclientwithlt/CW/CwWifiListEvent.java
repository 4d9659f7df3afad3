package com.quarotec.androidp2pclientwithlt.CW;

import java.util.List;

/** The value of a device's WifiList event: the access points it sees. */
public class CwWifiListEvent {
    public List<Ap> ApList;

    public static class Ap {
        public String Ssid;
        public int Rssi;
        public int Auth;
    }
}
