package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Alarm push settings of a camera. Its callers only open it. */
public class IpcAlarmPushSettingActivity extends SettingBaseActivity {
}
