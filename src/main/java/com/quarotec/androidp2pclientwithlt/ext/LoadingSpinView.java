/*
 * An overlay that stays GONE until show() and is hidden again by hide(). Because it is clickable,
 * while visible it takes the touches meant for the views beneath it.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A waiting overlay: a centred spinner that also takes the touches below it. Hidden until show().
 */
public class LoadingSpinView extends FrameLayout {
    public LoadingSpinView(Context context) {
        this(context, null);
    }

    public LoadingSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setVisibility(GONE);
    }

    public void show() {
        // The spinner is created on the first show only, and later calls reuse it.
        if (getChildCount() == 0) {
            addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
