/*
 * Builds and shows a long, centred toast from a custom view: a rounded, dark box with the message
 * in white, optionally preceded by the launcher icon. The two public methods differ only in the
 * withPic flag they pass to the shared builder. Callers get one lazily created instance through
 * getToastEmail.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * The app's own toasts (not Blankj's ToastUtils): a dark rounded toast, with or without the app icon.
 */
public class ToastUtils {
    private static ToastUtils sToastEmail;

    /**
     * Synchronized so two threads making the first call cannot each create their own instance.
     */
    public static synchronized ToastUtils getToastEmail() {
        if (sToastEmail == null) {
            sToastEmail = new ToastUtils();
        }
        return sToastEmail;
    }

    /** root: unused (the callers pass null). */
    public void ToastShow(Context context, ViewGroup root, String msg) {
        show(context, msg, true);
    }

    public void ToastShowNoPic(Context context, ViewGroup root, String msg) {
        show(context, msg, false);
    }

    private void show(Context context, String msg, boolean withPic) {
        // Padding, corner radius and icon size are converted from dp, so the box keeps its
        // proportions on any screen density.
        int pad = DensityUtils.dp2px(context, 12);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // The 0xDD alpha makes the black background slightly translucent.
        bg.setColor(0xDD000000);
        bg.setCornerRadius(pad);
        box.setBackground(bg);
        if (withPic) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.mipmap.ic_launcher);
            int size = DensityUtils.dp2px(context, 24);
            box.addView(icon, size, size);
        }
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        // The text gets a left gap only when an icon comes before it; without an icon it starts at
        // the box padding.
        tv.setPadding(withPic ? pad : 0, 0, 0, 0);
        box.addView(tv);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(box);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
