/*
 * Builds a modal loading dialog in code: a vertical box with a spinner above a white message, on a
 * dark rounded background.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner over a message on a dark rounded panel. Returned unshown.
 */
public class DialogUtils {
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtils.dp2px(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        // The top padding is half the box padding, which separates the text from the spinner.
        tv.setPadding(0, pad / 2, 0, 0);
        box.addView(tv);
        Dialog dialog = new Dialog(context);
        // Must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Taps outside do not dismiss it. The back key can still cancel it, because a Dialog is
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        // Hides the default dialog frame so only the rounded box shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
