/*
 * Builds a modal loading box in code: a spinner centred in a padded frame with a dark, rounded
 * background. It is shown on a window whose own background is made transparent.
 */
package com.quarotec.androidp2pclientwithlt.new_module.textview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;

/**
 * iOS-style loading box: a spinner on a dark rounded square.
 */
public class IosLoadingDialog extends Dialog {
    public IosLoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout box = new FrameLayout(context);
        int pad = DensityUtils.dp2px(context, 24);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtils.dp2px(context, 10));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        setContentView(box);
        // Without this, the default dialog background would show around the rounded box.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
