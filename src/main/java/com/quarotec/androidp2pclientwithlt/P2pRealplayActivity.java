package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.os.Bundle;

/** Live view of a channel of an NVR (or of a gun-ball device, see P2pRealplayGunBallActivity). */
public class P2pRealplayActivity extends BaseActivity {
    String mTitle, mUid, mUsername, mPassword, mNvrStatus;
    int mChannel, mTotalChannel;
    boolean isNVR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("ARG_PLAY_TITLE");
        mUid = intent.getStringExtra("ARG_SERIAL_ID");
        mUsername = intent.getStringExtra("ARG_PLAY_USERNAME");
        mPassword = intent.getStringExtra("ARG_PLAY_PASSWORD");
        mChannel = intent.getIntExtra("ARG_PLAY_CHANNEL", 0);
        mTotalChannel = intent.getIntExtra("ARG_TOTAL_CHANNEL", 1);
        isNVR = intent.getBooleanExtra("ARG_IS_NVR", false);
        mNvrStatus = intent.getStringExtra("ARG_NVR_STATUS");
    }
}
