package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Device information and upgrade, opened from the settings header. Its callers only open it. */
public class OtaActivity extends SettingBaseActivity {
    String uid;
    boolean mIsLan;

    public static void startActivity(Context context, String uid, boolean isLan) {
        context.startActivity(new Intent(context, OtaActivity.class).putExtra("ARG_SERIAL_ID", uid).putExtra("ARG_IS_LAN", isLan));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("ARG_SERIAL_ID");
        mIsLan = getIntent().getBooleanExtra("ARG_IS_LAN", false);
    }
}
