package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Hotspot (AP) settings of a device. Its callers only open it. */
public class APSettingActivity extends SettingBaseActivity {
}
