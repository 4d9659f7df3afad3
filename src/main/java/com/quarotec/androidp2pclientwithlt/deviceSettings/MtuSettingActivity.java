package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** MTU settings of a LAN device. Its callers only open it. */
public class MtuSettingActivity extends SettingBaseActivity {
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
    }
}
