package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Last step of the add-device flow: binds the scanned device id with its login.
 */
public class BindDevFinalActivity extends BaseActivity {
    public static final String ARG_BIND_GID = "ARG_BIND_GID";
    public static final String ARG_BIND_DEV_USERNAME = "ARG_BIND_DEV_USERNAME";
    public static final String ARG_BIND_DEV_PWD = "ARG_BIND_DEV_PWD";
    String gid, userName, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra(ARG_BIND_GID);
        userName = getIntent().getStringExtra(ARG_BIND_DEV_USERNAME);
        pwd = getIntent().getStringExtra(ARG_BIND_DEV_PWD);
    }
}
