package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Day/night (IR-cut) settings of a solar camera on an NVR. Its callers only open it. */
public class IRCutSettingTopSeeIPCActivity extends SettingBaseActivity {
}
