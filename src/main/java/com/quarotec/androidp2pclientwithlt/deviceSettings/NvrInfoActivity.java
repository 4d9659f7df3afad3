package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Information screen of an NVR, opened from the device list. Its callers only open it. */
public class NvrInfoActivity extends SettingBaseActivity {
}
