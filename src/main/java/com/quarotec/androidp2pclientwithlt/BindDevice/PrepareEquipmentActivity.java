package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.app.Activity;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * "Prepare the device" step of the add-device flow; addType 2 is a cable camera. Its callers only open it.
 */
public class PrepareEquipmentActivity extends BaseActivity {
    public static final String ARG_ADD_TYPE = "ARG_ADD_TYPE";

    public static void startActivity(Activity activity, int addType) {
        Intent intent = new Intent(activity, PrepareEquipmentActivity.class);
        intent.putExtra(ARG_ADD_TYPE, addType);
        activity.startActivity(intent);
    }
}
