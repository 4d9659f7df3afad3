package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Arming of an NVR's cameras, opened from the device list. Its callers only open it. */
public class NvrSubIpcAlarmSetActivity extends SettingBaseActivity {
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
    }
}
