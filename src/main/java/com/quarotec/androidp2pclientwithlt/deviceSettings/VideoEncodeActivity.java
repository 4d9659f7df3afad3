package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Video encoding settings. Its callers only open it. */
public class VideoEncodeActivity extends SettingBaseActivity {
}
