package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Wi-Fi name and password input of the add-device flow; "wifi_type" is "1" (single band) or "2" (dual band).
 */
public class WifiInfoInputActivity extends BaseActivity {
    String wifiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiType = getIntent().getStringExtra("wifi_type");
    }
}
