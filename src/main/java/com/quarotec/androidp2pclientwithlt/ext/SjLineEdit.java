/*
 * Builds a single row in code: a label, then an edit field that takes the remaining width. Callers
 * set the label through initTextInput, write and read the field's text through setContent and
 * getInputString, and may turn the field display-only or shake the whole row.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;

/**
 * A labelled input line: label on the left, edit field on the right.
 */
public class SjLineEdit extends LinearLayout {
    private final TextView mLeft;
    private final EditText mInput;

    public SjLineEdit(Context context) {
        this(context, null);
    }

    public SjLineEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);
        mLeft = new TextView(context);
        mLeft.setTextColor(0xFF333333);
        addView(mLeft);
        mInput = new EditText(context);
        mInput.setSingleLine();
        // A single-line, right-aligned input with its background removed, so no underline shows.
        mInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mInput.setBackground(null);
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public SjLineEdit initTextInput(int labelRes) {
        mLeft.setText(labelRes);
        return this;
    }

    /** false: the field only shows a value (tap handling is the caller's). */
    public SjLineEdit setContentEditable(boolean editable) {
        // Without focus the field cannot take the keyboard or show a cursor, though its text still
        // shows.
        mInput.setFocusable(editable);
        mInput.setFocusableInTouchMode(editable);
        mInput.setCursorVisible(editable);
        return this;
    }

    public EditText getInputEdit() {
        return mInput;
    }

    public TextView getLeftTextView() {
        return mLeft;
    }

    public void setContent(String text) {
        mInput.setText(text);
    }

    public String getInputString() {
        return mInput.getText().toString();
    }

    /** Shakes the line to point at a missing value. */
    public void shake() {
        TranslateAnimation shake = new TranslateAnimation(0, DensityUtils.dp2px(getContext(), 8), 0, 0);
        shake.setDuration(400);
        // CycleInterpolator(3) swings the row out to ±8 dp and back three times within 400 ms, and
        // since fillAfter is not set, it ends where it started.
        shake.setInterpolator(new CycleInterpolator(3));
        startAnimation(shake);
    }
}
