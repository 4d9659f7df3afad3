package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Day/night (IR-cut) settings of a LAN device or an NVR channel. Its callers only open it. */
public class IRCutSettingActivity extends SettingBaseActivity {
    String uid;
    int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
        mType = getIntent().getIntExtra("ARG_LAN_OR_P2P", -1);
    }
}
