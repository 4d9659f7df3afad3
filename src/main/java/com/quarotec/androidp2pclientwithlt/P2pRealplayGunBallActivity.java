/*
 * Reuses the parent's NVR live view for a gun-ball device and also stores three more extras: the
 * online flag, ARG_SYNC and ARG_SUP4G. None of them is read here.
 */
package com.quarotec.androidp2pclientwithlt;

import android.os.Bundle;

/** Live view of a gun-ball device (its two lenses). */
public class P2pRealplayGunBallActivity extends P2pRealplayActivity {
    boolean isOnline, mSync;
    String mSup4G;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnline = getIntent().getBooleanExtra("ARG_DEVICE_ISONLINE", false);
        mSync = getIntent().getBooleanExtra("ARG_SYNC", false);
        mSup4G = getIntent().getStringExtra("ARG_SUP4G");
    }
}
