package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Video encoding settings. Its callers only open it. */
public class VideoEncodeActivity extends SettingBaseActivity {
    boolean mConsumerIpc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConsumerIpc = getIntent().getBooleanExtra("ARG_CONSUMER_IPC", false);
    }
}
