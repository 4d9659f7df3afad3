package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the new module: a warning starts with "⚠ ", a success with "✓ ".
 */
public class ToastTools {
    public static void showWarningTips(Context context, String msg, int duration) {
        Toast.makeText(context, "\u26A0 " + msg, duration).show();
    }

    public static void showSuccessTips(Context context, String msg, int duration) {
        Toast.makeText(context, "\u2713 " + msg, duration).show();
    }
}
