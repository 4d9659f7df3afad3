package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Mobile network (4G) information of a device. Its callers only open it. */
public class MobileNetInfoActivity extends SettingBaseActivity {
    String username;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = getIntent().getStringExtra("USERNAMEMOBILE");
        password = getIntent().getStringExtra("PASSWORDMOBILE");
    }
}
