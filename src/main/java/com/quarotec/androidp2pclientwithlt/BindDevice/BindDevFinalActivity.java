package com.quarotec.androidp2pclientwithlt.BindDevice;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Last step of the add-device flow (the scanned device id and its login). Its callers only open it.
 */
public class BindDevFinalActivity extends BaseActivity {
    public static final String ARG_BIND_GID = "ARG_BIND_GID";
    public static final String ARG_BIND_DEV_USERNAME = "ARG_BIND_DEV_USERNAME";
    public static final String ARG_BIND_DEV_PWD = "ARG_BIND_DEV_PWD";
}
