/*
 * Builds a horizontal row of a 10 dp red circle and a red text from a string resource, and starts
 * GONE. Show makes the row visible and blinks only the dot, and Hide undoes both.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;

/**
 * The "recording" mark over the video: a blinking red dot and REC. Hidden until Show().
 */
public class RecordIndicator extends LinearLayout {
    private final View mDot;

    public RecordIndicator(Context context) {
        this(context, null);
    }

    public RecordIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtils.dp2px(context, 10);
        mDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mDot.setBackground(dot);
        LayoutParams lp = new LayoutParams(size, size);
        // The gap between the dot and the text is half the dot size, which is 5 dp.
        lp.rightMargin = size / 2;
        addView(mDot, lp);
        TextView text = new TextView(context);
        text.setText(R.string.record_indicator_rec);
        text.setTextColor(Color.RED);
        addView(text);
        setVisibility(GONE);
    }

    public void Show() {
        setVisibility(VISIBLE);
        // Fades the dot from opaque to clear in 500 ms and back again, repeating forever, which
        // gives one full blink per second. Each Show starts a fresh animation in place of any one
        // still running.
        AlphaAnimation blink = new AlphaAnimation(1f, 0f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        mDot.startAnimation(blink);
    }

    public void Hide() {
        mDot.clearAnimation();
        setVisibility(GONE);
    }
}
