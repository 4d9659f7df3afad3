package com.quarotec.androidp2pclientwithlt.deviceSettings;

/** The storage list of a device. Its callers only open it. */
public class StorageListActivity extends SettingBaseActivity {
}
