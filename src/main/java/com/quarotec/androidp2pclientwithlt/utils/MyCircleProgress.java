/*
 * Draws a 270-degree arc that turns 6 degrees each frame. Every onDraw schedules the next frame,
 * so it keeps spinning while the view is drawn.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning ring, shown while something loads.
 */
public class MyCircleProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        mPaint.setColor(0xFF2A7BF4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the arc by the stroke width so the ring is not clipped at the view edges.
        float inset = mPaint.getStrokeWidth();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // At 6 degrees per frame, one full turn takes 60 frames.
        mAngle = (mAngle + 6) % 360;
        postInvalidateOnAnimation();
    }
}
