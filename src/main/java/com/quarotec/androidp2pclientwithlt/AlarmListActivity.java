/*
 * Copies the device id, login, title and feature flags from the starting intent into fields when
 * the screen is created.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.os.Bundle;

/** A device's alarm list. */
public class AlarmListActivity extends BaseActivity {
    String mGid, mUsername, mPwd, mTitle;
    boolean replaySpeed, isBuyCloud, isSharedByOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read after super.onCreate; a missing string extra leaves its field null,
        // and a missing boolean becomes false.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mGid = intent.getStringExtra("ARG_GID");
        replaySpeed = intent.getBooleanExtra("ARG_REPLAY_SPEED", false);
        mUsername = intent.getStringExtra("ARG_USERNAME");
        mPwd = intent.getStringExtra("ARG_PWD");
        mTitle = intent.getStringExtra("ARG_TITLE");
        isBuyCloud = intent.getBooleanExtra("ARG_IS_BUY_CLOUD", false);
        isSharedByOther = intent.getBooleanExtra("ARG_IS_SHARED_BY_OTHER", false);
    }
}
