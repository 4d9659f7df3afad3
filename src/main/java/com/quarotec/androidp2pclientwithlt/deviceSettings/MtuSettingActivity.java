package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** MTU settings of a LAN device. Its callers only open it. */
public class MtuSettingActivity extends SettingBaseActivity {
}
