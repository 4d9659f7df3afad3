package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Day/night (IR-cut) and light settings of a camera. Its callers only open it. */
public class IRCutSettingIPCActivity extends SettingBaseActivity {
}
