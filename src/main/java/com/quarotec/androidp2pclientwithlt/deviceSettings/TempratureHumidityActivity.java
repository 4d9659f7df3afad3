package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Temperature and humidity settings. Its callers only open it. */
public class TempratureHumidityActivity extends SettingBaseActivity {
}
