package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Day/night (IR-cut) and light settings of a camera. Its callers only open it. */
public class IRCutSettingIPCActivity extends SettingBaseActivity {
    String uid;
    int mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
        mChannel = getIntent().getIntExtra("ARG_PLAY_CHANNEL", -1);
    }
}
