package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Day/night (IR-cut) settings of a LAN device or an NVR channel. Its callers only open it. */
public class IRCutSettingActivity extends SettingBaseActivity {
}
