package com.quarotec.androidp2pclientwithlt.deviceSettings;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the device-settings and device-sharing screens. */
public class SettingBaseActivity extends AppCompatActivity {
}
