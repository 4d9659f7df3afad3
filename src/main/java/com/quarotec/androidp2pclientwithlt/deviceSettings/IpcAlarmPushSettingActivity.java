package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Alarm push settings of a camera. Its callers only open it. */
public class IpcAlarmPushSettingActivity extends SettingBaseActivity {
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
    }
}
