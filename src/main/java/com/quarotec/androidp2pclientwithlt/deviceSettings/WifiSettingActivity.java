package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Wi-Fi connection settings of a device. Its callers only open it. */
public class WifiSettingActivity extends SettingBaseActivity {
    String uid;
    int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
        mType = getIntent().getIntExtra("ARG_LAN_OR_P2P", -1);
    }
}
