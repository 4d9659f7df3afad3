/*
 * Draws a centred caption with eight vertical bars on each side and animates the bars from
 * amplitude events on the default EventBus. startRecord registers the view, onEventMsg shifts each
 * new level into a shared eight-slot array and redraws, and stopRecord or detaching unregisters.
 * stopRecord also zeroes the levels, so the bars drop back to their resting height.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Talk indicator: a text in the middle with sound bars on both sides. Between startRecord() and
 * stopRecord() the bars follow the microphone level posted as TALK_AMPLITUDE_UPDATE (dB, Integer).
 */
public class LineWaveVoiceView extends View {
    private static final int BARS = 8;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mLevels = new float[BARS];
    private String mText = "";

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(0xFF2A7BF4);
        mBarPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(DensityUtils.dp2px(context, 14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void startRecord() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void stopRecord() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        java.util.Arrays.fill(mLevels, 0);
        invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        if (msg._msg_type == EventMsg.TALK_AMPLITUDE_UPDATE) {
            // newest level enters at the text, older ones move outwards
            System.arraycopy(mLevels, 0, mLevels, 1, BARS - 1);
            // Maps decibels linearly onto 0..1 and clamps the result: 30 or less gives 0, 60 gives
            // 0.5, and 90 or more gives 1. The body must be an Integer, or the cast throws.
            mLevels[0] = Math.min(1f, Math.max(0f, ((Integer) msg._msg_body - 30) / 60f));
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding and redrawing a view that has left
        // the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The bars start 12 dp beyond half the caption width, so they never cover the text.
        float half = mTextPaint.measureText(mText) / 2 + DensityUtils.dp2px(getContext(), 12);
        float step = mBarPaint.getStrokeWidth() * 2.5f;
        for (int i = 0; i < BARS; i++) {
            // The half-height runs from 0.12 of the view's half-height when silent (0.15 × 0.8) up
            // to 0.8 at full level.
            float h = (0.15f + 0.85f * mLevels[i]) * cy * 0.8f;
            float dx = half + i * step;
            canvas.drawLine(cx - dx, cy - h, cx - dx, cy + h, mBarPaint);
            canvas.drawLine(cx + dx, cy - h, cx + dx, cy + h, mBarPaint);
        }
        // Subtracting the mean of ascent, which is negative, and descent puts the text's vertical
        // middle on cy.
        canvas.drawText(mText, cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
