package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Audio settings of a device. Its callers only open it. */
public class AudioSettingActivity extends SettingBaseActivity {
}
