/*
 * Edits a polygon drawn over a view. Points are stored in a 0..100 range and scaled to the current
 * size when the view draws and when it handles touch, so the same points fit any view size.
 * initDraw or resetPoints replaces the list and sets the limit. onTouchEvent then adds points or
 * drags them and redraws. When a tap would go past the limit, onPointLimit is called.
 */
package com.quarotec.androidp2pclientwithlt.new_module.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Polygon editor laid over the live picture of the region-draw screens. Points are kept in 0..100 coordinates of
 * the view; a tap adds a point (up to the limit given to initDraw, then the listener is told), a drag moves the
 * point under the finger.
 */
public class DrawAreaView extends View {

    public interface EventListener {
        void onPointLimit();
    }

    /**
     * The list holds references: resetPoints copies the list but not the Point objects, so
     * dragging changes the caller's Point instances.
     */
    public List<Point> mPoints = new ArrayList<>();
    private int mMaxPoints = 10;
    private int mDragIndex = -1;
    private EventListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawAreaView(Context context) {
        this(context, null);
    }

    public DrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.YELLOW);
        mLinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mFillPaint.setColor(0x40FFEB3B);
    }

    public void initDraw(int mode, List<Point> points, int maxPoints) {
        mMaxPoints = maxPoints;
        resetPoints(points);
    }

    public void resetPoints(List<Point> points) {
        mPoints = new ArrayList<>(points);
        invalidate();
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With one point, the path is just that point and only its handle shows; with two points,
        // it is a line.
        if (mPoints.isEmpty()) return;
        // Scale factors: on an 800-pixel-wide view, w is 8, so x = 50 is drawn at 400 px.
        float w = getWidth() / 100f, h = getHeight() / 100f;
        Path path = new Path();
        for (int i = 0; i < mPoints.size(); i++) {
            Point p = mPoints.get(i);
            if (i == 0) path.moveTo(p.x * w, p.y * h); else path.lineTo(p.x * w, p.y * h);
        }
        path.close();
        // The fill is drawn before the outline so the outline stays on top.
        mFillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mFillPaint);
        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mLinePaint);
        // The same paint is switched to fill for the handle dots, whose radius is twice the line
        // width.
        mLinePaint.setStyle(Paint.Style.FILL);
        for (Point p : mPoints) canvas.drawCircle(p.x * w, p.y * h, mLinePaint.getStrokeWidth() * 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the size is 0, which would divide by zero, so events are passed on.
        if (getWidth() == 0 || getHeight() == 0) return false;
        // Converts to 0..100 and clamps, so a finger past the edge pins the point to the border:
        // 400 px on an 800-pixel view gives 50.
        int x = Math.max(0, Math.min(100, Math.round(event.getX() * 100 / getWidth())));
        int y = Math.max(0, Math.min(100, Math.round(event.getY() * 100 / getHeight())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragIndex = -1;
                float slop = 24 * getResources().getDisplayMetrics().density;
                for (int i = 0; i < mPoints.size(); i++) {
                    Point p = mPoints.get(i);
                    // Hit radius is 24 dp in pixels. The loop does not stop at the first hit, so
                    // where handles overlap, the one added last is picked.
                    if (Math.hypot((p.x - x) * getWidth() / 100f, (p.y - y) * getHeight() / 100f) < slop) mDragIndex = i;
                }
                if (mDragIndex < 0) {
                    // At the limit, a tap away from every handle adds nothing. Returning true
                    // still takes the gesture, but nothing is dragged.
                    if (mPoints.size() >= mMaxPoints) {
                        if (mListener != null) mListener.onPointLimit();
                        return true;
                    }
                    mPoints.add(new Point(x, y));
                    // The new point is picked up at once, so a tap followed by a drag places it.
                    mDragIndex = mPoints.size() - 1;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    mPoints.get(mDragIndex).set(x, y);
                    invalidate();
                }
                return true;
            default:
                // Any other action, such as up or cancel, ends the drag.
                mDragIndex = -1;
                return true;
        }
    }
}
