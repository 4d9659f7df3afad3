package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Wi-Fi connection settings of a device. Its callers only open it. */
public class WifiSettingActivity extends SettingBaseActivity {
}
