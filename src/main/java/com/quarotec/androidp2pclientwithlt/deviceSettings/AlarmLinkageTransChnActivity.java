package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Alarm linkage settings. Its callers only open it. */
public class AlarmLinkageTransChnActivity extends SettingBaseActivity {
}
