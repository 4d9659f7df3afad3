package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;

/** Temperature and humidity settings. Its callers only open it. */
public class TempratureHumidityActivity extends SettingBaseActivity {
    int mTempHumidity;
    int mVoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTempHumidity = getIntent().getIntExtra("ARG_TEMP_HUMIDITY", -1);
        mVoc = getIntent().getIntExtra("ARG_VOC", -1);
    }
}
