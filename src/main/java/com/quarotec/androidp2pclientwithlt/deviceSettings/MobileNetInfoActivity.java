package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** Mobile network (4G) information of a device. Its callers only open it. */
public class MobileNetInfoActivity extends SettingBaseActivity {
}
