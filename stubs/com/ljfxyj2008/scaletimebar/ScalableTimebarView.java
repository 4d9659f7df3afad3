// Stand-in for ScalableTimebar's ScalableTimebarView (with the local add/current/screen members): a time ruler over
// [start, end] centred on the current time, with the record segments drawn in; a drag moves the current time
// (onBarMove, then OnBarMoveFinish on release), a pinch or the zoom buttons change the visible span (onBarScaled,
// onBarScaleFinish). A drag of dx pixels moves the time by dx * visible span / width, the other way.
package com.ljfxyj2008.scaletimebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScalableTimebarView extends View {
    public interface OnBarMoveListener {
        void onBarMove(long startTime, long endTime, long currentTime);

        void OnBarMoveFinish(long startTime, long endTime, long currentTime);
    }

    public interface OnBarScaledListener {
        void onBarScaled(long startTime, long endTime, long currentTime);

        void onBarScaleFinish(long startTime, long endTime, long currentTime);
    }

    private static final long MIN_SPAN = 10 * 60 * 1000L;
    private static final long[] TICKS = {60000L, 300000L, 600000L, 1800000L, 3600000L, 7200000L, 14400000L};
    private final List<RecordDataExistTimeSegment> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
    private final ScaleGestureDetector pinch;
    private OnBarMoveListener moveListener;
    private OnBarScaledListener scaledListener;
    private long start, end = 24 * 3600000L, current, span = 2 * 3600000L;
    private float lastX;
    private boolean moved, scaling;

    public ScalableTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setSpan((long) (span / d.getScaleFactor()));
                if (scaledListener != null) scaledListener.onBarScaled(current - span / 2, current + span / 2, current);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                if (scaledListener != null) scaledListener.onBarScaleFinish(current - span / 2, current + span / 2, current);
            }
        });
    }

    public void setOnBarMoveListener(OnBarMoveListener l) { moveListener = l; }
    public void setOnBarScaledListener(OnBarScaledListener l) { scaledListener = l; }

    public void initTimebarLengthAndPosition(long startTime, long endTime, long currentTime) {
        start = startTime;
        end = Math.max(endTime, startTime + 1);
        setSpan(span);
        setCurrentTimeInMillisecond(currentTime);
    }

    public void setRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> list) {
        segments.clear();
        addRecordDataExistTimeClipsList(list);
    }

    public void addRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> list) {
        segments.addAll(list);
        segments.sort((a, b) -> a.getDrawLayer() - b.getDrawLayer());
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long t) {
        current = Math.max(start, Math.min(end, t));
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return current;
    }

    public void scaleByPressingButton(boolean zoomIn) {
        setSpan(zoomIn ? span / 2 : span * 2);
        if (scaledListener != null) {
            scaledListener.onBarScaled(current - span / 2, current + span / 2, current);
            scaledListener.onBarScaleFinish(current - span / 2, current + span / 2, current);
        }
    }

    public void setScreenChanged() {
        requestLayout();
        invalidate();
    }

    private void setSpan(long s) {
        span = Math.max(MIN_SPAN, Math.min(end - start, s));
        invalidate();
    }

    private float x(long t) {
        return getWidth() / 2f + (t - current) * (float) getWidth() / span;
    }

    @Override
    protected void onDraw(Canvas c) {
        int w = getWidth(), h = getHeight();
        c.drawColor(0xFF202020);
        for (RecordDataExistTimeSegment s : segments) {
            paint.setColor(s.getColor());
            c.drawRect(Math.max(0, x(s.getStartTimeInMillisecond())), h * 0.45f, Math.min(w, x(s.getEndTimeInMillisecond())), h, paint);
        }
        long tick = TICKS[TICKS.length - 1];
        for (long t : TICKS) if (span / t <= 12) { tick = t; break; }
        paint.setColor(Color.LTGRAY);
        for (long t = start + ((current - span / 2 - start) / tick) * tick; t <= current + span / 2 && t <= end; t += tick) {
            if (t < start) continue;
            float px = x(t);
            c.drawLine(px, 0, px, h * 0.3f, paint);
            c.drawText(hhmm.format(new Date(t)), px + 2, h * 0.4f, paint);
        }
        paint.setColor(Color.WHITE);
        c.drawLine(w / 2f, 0, w / 2f, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || getWidth() == 0) return false;
        pinch.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                moved = scaling = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling || e.getPointerCount() > 1) return true;
                setCurrentTimeInMillisecond(current - (long) ((e.getX() - lastX) * span / getWidth()));
                lastX = e.getX();
                moved = true;
                if (moveListener != null) moveListener.onBarMove(current - span / 2, current + span / 2, current);
                return true;
            case MotionEvent.ACTION_UP:
                if (moved && !scaling && moveListener != null) moveListener.OnBarMoveFinish(current - span / 2, current + span / 2, current);
                return true;
        }
        return true;
    }
}
