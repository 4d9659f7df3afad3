/*
 * Builds itself in code as a vertical, centred stack of an image over a caption, clickable as a
 * whole. The image gets all the height the caption leaves over, and callers set the image, the
 * caption, the pressed colours and the enabled state through the methods.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A control-bar button: an icon over a small caption. Disabled, it is drawn faded.
 */
public class ImgButton extends LinearLayout {
    private final ImageView mImage;
    private final TextView mText;

    public ImgButton(Context context) {
        this(context, null);
    }

    public ImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mImage = new ImageView(context);
        mText = new TextView(context);
        // The caption size is 11 sp, sp being the default unit of TextView.setTextSize.
        mText.setTextSize(11);
        mText.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 gives the image whatever height the caption does not use.
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        addView(mText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    public void setBottomText(int resId) {
        mText.setText(resId);
        // Makes the caption visible again after goneTextView hid it.
        mText.setVisibility(View.VISIBLE);
    }

    public void goneTextView() {
        mText.setVisibility(View.GONE);
    }

    /** Background colour, normal and pressed. */
    public void setColors(int normal, int pressed) {
        StateListDrawable bg = new StateListDrawable();
        // Order matters: the first matching entry wins, and the empty state set matches every
        // state, so the pressed entry must be added before it.
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        bg.addState(new int[]{}, new ColorDrawable(normal));
        setBackground(bg);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
