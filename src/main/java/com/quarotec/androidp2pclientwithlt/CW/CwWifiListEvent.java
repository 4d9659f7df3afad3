package com.quarotec.androidp2pclientwithlt.CW;

/** The value of a device's WifiList event (posted as is; nothing reads its access points). */
public class CwWifiListEvent {
}
