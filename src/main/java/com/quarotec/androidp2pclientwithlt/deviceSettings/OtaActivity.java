package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.Context;
import android.content.Intent;

/** Device information and upgrade, opened from the settings header. Its callers only open it. */
public class OtaActivity extends SettingBaseActivity {
    public static void startActivity(Context context, String uid, boolean isLan) {
        context.startActivity(new Intent(context, OtaActivity.class).putExtra("ARG_SERIAL_ID", uid).putExtra("ARG_IS_LAN", isLan));
    }
}
