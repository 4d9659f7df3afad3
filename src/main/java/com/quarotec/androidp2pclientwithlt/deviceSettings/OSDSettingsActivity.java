package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** On-screen display settings. Its callers only open it. */
public class OSDSettingsActivity extends SettingBaseActivity {
}
