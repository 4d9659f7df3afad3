package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Information screen of an NVR, opened from the device list. Its callers only open it. */
public class NvrInfoActivity extends SettingBaseActivity {
    String uid;
    int mChannelNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
        mChannelNum = getIntent().getIntExtra("ARG_CHANNEL_NUM", -1);
    }
}
