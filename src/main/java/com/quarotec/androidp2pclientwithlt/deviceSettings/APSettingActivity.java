package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Hotspot (AP) settings of a device. Its callers only open it. */
public class APSettingActivity extends SettingBaseActivity {
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_UID");
    }
}
