package com.quarotec.androidp2pclientwithlt.BindDevice;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Wi-Fi name and password input of the add-device flow; "wifi_type" is "1" (single band) or "2" (dual band).
 * Its callers only open it.
 */
public class WifiInfoInputActivity extends BaseActivity {
}
