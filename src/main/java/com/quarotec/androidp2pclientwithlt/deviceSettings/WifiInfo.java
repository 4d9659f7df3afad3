/*
 * A plain holder pairing an SSID string with an int Signal.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

public class WifiInfo {
    public String SSID;
    public int Signal;
}
