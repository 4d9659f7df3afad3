package com.quarotec.androidp2pclientwithlt.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Scans the device's QR code in the add-device flow; mode 1 is a 4G camera, 2 a cable camera.
 */
public class QRCodeActivity extends BaseActivity {
    public static final String ARG_MODE = "ARG_MODE";
    int mode;

    public static void startActivity(Activity activity, int mode) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra(ARG_MODE, mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(ARG_MODE, -1);
    }
}
