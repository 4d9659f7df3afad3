package com.quarotec.androidp2pclientwithlt.qr;

import android.app.Activity;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * QR code scan of the add-device flow; mode 1 is a 4G camera, 2 a cable camera. Its callers only open it.
 */
public class QRCodeActivity extends BaseActivity {
    public static final String ARG_MODE = "ARG_MODE";

    public static void startActivity(Activity activity, int mode) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra(ARG_MODE, mode);
        activity.startActivity(intent);
    }
}
