package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** PTZ direction settings of a device. Its callers only open it. */
public class PtzDirectionActivity extends SettingBaseActivity {
}
