package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * "Prepare the device" step of the add-device flow; addType 2 is a cable camera.
 */
public class PrepareEquipmentActivity extends BaseActivity {
    public static final String ARG_ADD_TYPE = "ARG_ADD_TYPE";
    int addType;

    public static void startActivity(Activity activity, int addType) {
        Intent intent = new Intent(activity, PrepareEquipmentActivity.class);
        intent.putExtra(ARG_ADD_TYPE, addType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addType = getIntent().getIntExtra(ARG_ADD_TYPE, -1);
    }
}
