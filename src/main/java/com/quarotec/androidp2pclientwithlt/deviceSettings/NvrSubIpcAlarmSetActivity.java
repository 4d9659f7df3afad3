package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Arming of an NVR's cameras, opened from the device list. Its callers only open it. */
public class NvrSubIpcAlarmSetActivity extends SettingBaseActivity {
}
