/*
 * A custom view that draws editable boundary lines, each with a draggable circle handle at both
 * ends and a direction bitmap at its midpoint, rotated to match the line. setData supplies the
 * full list, and addDefaultLine, showLine and deleteBoundLine each copy one entry from it into
 * lineBeans, the list that is drawn and hit-tested. A touch picks a handle on down, drags it
 * (clamped inside the view) on move, and on up reports lineBeans to the IOnCurrentLines listener.
 * A line whose four coordinates are all zero counts as empty: it is not drawn, and addDefaultLine
 * may place it. The view size used for placement and clamping is captured on the first onDraw, so
 * those calls need a draw to have happened first.
 */
package com.quarotec.androidp2pclientwithlt.new_module.stepover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.LineBean;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

public class BoundaryLineView extends View {

    /**
     * Full list supplied by setData. addDefaultLine, showLine and deleteBoundLine index into it,
     * so setData must be called before any of them.
     */
    private List<LineBean> mLineBeans;

    private Bitmap bitmapDown;
    private Paint bitmapPaint;
    private Bitmap bitmapUp;
    private Bitmap bitmapUpDown;
    private Paint directionTextPaint;
    private int viewHeight;
    private int viewWidth;
    /**
     * Set after the first onDraw so initJustOnce runs only once.
     */
    private boolean justOneCount = false;

    /**
     * Lines actually drawn and touched. Every path that adds to it clears it first and then adds
     * one entry from mLineBeans, so it holds at most one line.
     */
    private List<LineBean> lineBeans = new ArrayList<>();

    /**
     * Handle being dragged in the current gesture. It is null when the down event missed every
     * handle, and ACTION_MOVE then does nothing.
     */
    private PointBean pressPoint;
    private IOnCurrentLines onCurrentLines;

    public BoundaryLineView(Context context) {
        super(context);
        initAttribute();
    }

    public BoundaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute();
    }

    public BoundaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute();
    }


    private void initAttribute() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        directionTextPaint = new Paint();
        directionTextPaint.setAntiAlias(true);
        directionTextPaint.setColor(Color.RED);
        // 18 dp converted to pixels for the current screen density.
        directionTextPaint.setTextSize(dp2px(18));
        bitmapUp = BitmapFactory.decodeResource(getResources(), R.drawable.direction_up);
        bitmapDown = BitmapFactory.decodeResource(getResources(), R.drawable.direction_down);
        bitmapUpDown = BitmapFactory.decodeResource(getResources(), R.drawable.directoin_up_down);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!justOneCount) {
            initJustOnce();
            justOneCount = true;
        }
        drawPointLine(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressPoint = getPressDownPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float xNow = event.getX();
                float yNow = event.getY();
                if (pressPoint != null) {
                    // Keeps a parent such as a scrolling container from taking over the gesture
                    // while a handle is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    movePoint(xNow, yNow, pressPoint);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                pressPoint = null;
                // Fires on every finger-up, even when no handle was moved.
                if (onCurrentLines != null)
                    onCurrentLines.onCurrentLines(lineBeans);
                break;
        }
        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view for the whole
        // gesture.
        return true;
    }


    /**
     * execute at once
     */
    private void initJustOnce() {
        // Read once, on the first draw. movePoint clamps against these values and addDefaultLine
        // positions against them.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


    /**
     * draw the handle point and line
     *
     * @param canvas
     */
    private void drawPointLine(Canvas canvas) {
        for (int i = 0; i < lineBeans.size(); i++) {
            drawLineBean(canvas, lineBeans.get(i));
        }
    }

    /**
     * draw the line
     *
     * @param canvas
     * @param lineBean
     */
    private void drawLineBean(Canvas canvas, LineBean lineBean) {
        PointBean pointBean1 = lineBean.getStartPoint();
        PointBean pointBean2 = lineBean.getEndPoint();
        // All-zero coordinates are the empty-line marker set by deleteBoundLine, so nothing is
        // drawn.
        if (pointBean1.getPointCenterX() == 0 && pointBean1.getPointCenterY() == 0 && pointBean2.getPointCenterX() == 0 && pointBean2.getPointCenterY() == 0) {
            return;
        }
        drawMyPoint(canvas, pointBean1);
        drawMyPoint(canvas, pointBean2);


        Point point0 = new Point(pointBean1.getPointCenterX(), pointBean1.getPointCenterY());
        Point point1 = new Point(pointBean2.getPointCenterX(), pointBean2.getPointCenterY());
        // Midpoint with integer division. For example, start (60,500) and end (1020,500) give x =
        // 60 + 480 = 540 and y = 500.
        int x = pointBean1.getPointCenterX() + (pointBean2.getPointCenterX() - pointBean1.getPointCenterX()) / 2;
        int y = pointBean1.getPointCenterY() + (pointBean2.getPointCenterY() - pointBean1.getPointCenterY()) / 2;
        // The line is drawn as two halves that meet at the midpoint where the bitmap goes.
        canvas.drawLine(pointBean1.getPointCenterX(), pointBean1.getPointCenterY(), x, y, lineBean.getLinePaint());
        canvas.drawLine(x, y, pointBean2.getPointCenterX(), pointBean2.getPointCenterY(), lineBean.getLinePaint());
        canvas.save();
        Matrix matrix = new Matrix();
        // Angle of start→end in degrees, counter-clockwise, with screen y flipped so that up is
        // positive. Each branch maps atan's -90..90 result into 0..359 by quadrant.
        int degree = 0;
        if (point0.y > point1.y) {
            if (point1.x == point0.x) {
                degree = 90;
            } else if (point1.x > point0.x) {
                // End up and to the right. Start (0,100) and end (100,0) give atan(100/100) = 45.
                degree = (int) Math.toDegrees(Math.atan((point0.y - point1.y * 1.0f) / (point1.x - point0.x * 1.0f)));
            } else {
                // End up and to the left. The atan result is negative here. Start (100,100) and
                // end (0,0) give -45 + 180 = 135.
                degree = 180 + (int) Math.toDegrees(Math.atan((point0.y - point1.y * 1.0f) / (point1.x - point0.x * 1.0f)));
            }
        } else {
            if (point0.y == point1.y && point0.x < point1.x) {
                // Positive direction of X-axis
                degree = 0;
            } else if (point0.y == point1.y && point0.x > point1.x) {
                //Negative direction of X-axis
                degree = 180;
            } else {
                // A vertical line pointing down gets 270. Two coincident points also reach this
                // branch and get 270.
                if (point1.x == point0.x) {
                    //Negative direction of Y-axis
                    degree = 270;
                } else if (point1.x > point0.x) {
                    // End down and to the right. Start (0,0) and end (100,100) give -45 + 360 =
                    // 315.
                    degree = 360 + (int) Math.toDegrees(Math.atan((point0.y - point1.y * 1.0f) / (point1.x - point0.x * 1.0f)));
                } else {
                    // End down and to the left. Start (100,0) and end (0,100) give 45 + 180 = 225.
                    degree = 180 + (int) Math.toDegrees(Math.atan((point0.y - point1.y * 1.0f) / (point1.x - point0.x * 1.0f)));
                }
            }
        }
        Log.d("degree", "degree:" + degree);
        // Canvas rotation is clockwise on screen, so rotating by 360 - degree about the midpoint
        // turns the bitmap counter-clockwise by degree, lining it up with the line. For 45°, the
        // rotation is 315.
        matrix.preRotate(360 - degree, x, y);
        canvas.setMatrix(matrix);
        Bitmap bitmap = null;
        // Direction 0 selects the two-way bitmap, 1 the down bitmap and 2 the up bitmap.
        // changeDirection cycles through exactly these values.
        switch (lineBean.getDirection()) {
            case 0:
                bitmap = bitmapUpDown;
                break;
            case 1:
                bitmap = bitmapDown;
                break;
            case 2:
                bitmap = bitmapUp;
                break;
        }
        // Centres the bitmap on the midpoint in the rotated coordinate space. canvas.restore then
        // drops the rotation for the next line.
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, bitmapPaint);
        canvas.restore();

    }

    /**
     * draw the handle point
     *
     * @param canvas
     * @param pointBean
     */
    private void drawMyPoint(Canvas canvas, PointBean pointBean) {
        canvas.drawCircle(pointBean.getPointCenterX(), pointBean.getPointCenterY(), pointBean.getCircleR(), pointBean.getPointCirclePaintIn());
        // The radius is reduced by half the stroke width, so if this paint strokes, its outline
        // ends exactly at circleR.
        canvas.drawCircle(pointBean.getPointCenterX(), pointBean.getPointCenterY(), pointBean.getCircleR() - pointBean.getStrokeWidth() / 2, pointBean.getPointCirclePaintOut());
    }

    /**
     * select the handle point when the finger first touching screen is in the circle
     *
     * @param x
     * @param y
     */
    private PointBean getPressDownPoint(float x, float y) {
        // Clears every selection first, so a touch that misses all handles leaves nothing selected
        // and changeDirection then does nothing.
        for (int i = 0; i < lineBeans.size(); i++) {
            lineBeans.get(i).setSelect(false);
        }
        for (int i = 0; i < lineBeans.size(); i++) {
            LineBean lineBean = lineBeans.get(i);
            PointBean pointBean0 = lineBean.getStartPoint();
            PointBean pointBean1 = lineBean.getEndPoint();
            // The hit area is the circle radius plus 8 dp of slack. The start point is tested
            // before the end point, and the first line that matches wins.
            if (Math.sqrt((x - pointBean0.getPointCenterX()) * (x - pointBean0.getPointCenterX()) + (y - pointBean0.getPointCenterY()) * (y - pointBean0.getPointCenterY())) <= pointBean0.getCircleR() + dp2px(8)) {
                lineBean.setSelect(true);
                return pointBean0;
            }
            if (Math.sqrt((x - pointBean1.getPointCenterX()) * (x - pointBean1.getPointCenterX()) + (y - pointBean1.getPointCenterY()) * (y - pointBean1.getPointCenterY())) <= pointBean1.getCircleR() + dp2px(8)) {
                lineBean.setSelect(true);
                return pointBean1;
            }
        }
        return null;
    }

    /**
     * let selected handling point move
     *
     * @param xNow
     * @param yNow
     * @param pressPoint
     */
    private void movePoint(float xNow, float yNow, PointBean pressPoint) {
        // Keeps the whole circle inside the view. With width 1080 and radius 30, an x of 1100
        // becomes 1050 and an x of 10 becomes 30.
        if (xNow < pressPoint.getCircleR()) xNow = pressPoint.getCircleR();
        if (xNow > viewWidth - pressPoint.getCircleR())
            xNow = viewWidth - pressPoint.getCircleR();
        if (yNow < pressPoint.getCircleR())
            yNow = pressPoint.getCircleR();
        if (yNow > viewHeight - pressPoint.getCircleR())
            yNow = viewHeight - pressPoint.getCircleR();
        // Float positions are truncated to whole pixels.
        pressPoint.setPointCenterX((int) xNow);
        pressPoint.setPointCenterY((int) yNow);
    }

    /**
     * transform the value of dp to the values of px
     *
     * @param dp
     * @return
     */
    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Places an empty line horizontally across the middle, 60 px in from each side, selects it and
     * sets direction 2. With a 1080×600 view, the endpoints are (60,300) and (1020,300).
     */
    public void addDefaultLine(int index) {
        LineBean bean = mLineBeans.get(index);
        PointBean pointBean0 = bean.getStartPoint();
        PointBean pointBean1 = bean.getEndPoint();
        if (pointBean0.getPointCenterX() == 0 && pointBean0.getPointCenterY() == 0
                && pointBean1.getPointCenterX() == 0 && pointBean1.getPointCenterY() == 0) {
            pointBean0.setPointCenterX(60);
            pointBean0.setPointCenterY(viewHeight / 2);
            pointBean1.setPointCenterX(viewWidth - 60);
            pointBean1.setPointCenterY(viewHeight / 2);
            bean.setSelect(true);
            bean.setDirection(2);
            lineBeans.clear();
            lineBeans.add(bean);
            invalidate();
        } else {
            // Shown instead when the line at index already has coordinates, leaving it untouched.
            Toast.makeText(getContext(), "当前规则下只能有一条边界线,请先删除当前边界线后再添加！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Displays the stored line at index as it is, without changing its coordinates or selection.
     */
    public void showLine(int index) {
        lineBeans.clear();
        lineBeans.add(mLineBeans.get(index));
        invalidate();
    }

    /**
     * change the alert direction
     */
    public void changeDirection() {
        // Cycles 0 → 1 → 2 → 0. Any other value is written back unchanged.
        LineBean selectLine = getSelectLine();
        if (selectLine != null) {
            int direction = selectLine.getDirection();
            if (direction == 0) direction = 1;
            else if (direction == 1) direction = 2;
            else if (direction == 2) direction = 0;
            selectLine.setDirection(direction);
            invalidate();
        }
    }

    /**
     * Returns the first selected line in the drawn list, or null when none is selected.
     */
    public LineBean getSelectLine() {
        for (int i = 0; i < lineBeans.size(); i++) {
            LineBean lineBean = lineBeans.get(i);
            if (lineBean.isSelect()) {
                return lineBean;
            }
        }
        return null;
    }

    /**
     * delete the bound line
     */
    public void deleteBoundLine(int index) {
        // Zeroes the coordinates instead of removing the bean, so it stays in both lists.
        // drawLineBean skips it, and addDefaultLine can place it again.
        LineBean lineBean = mLineBeans.get(index);
        lineBean.getStartPoint().setPointCenterX(0);
        lineBean.getStartPoint().setPointCenterY(0);
        lineBean.getEndPoint().setPointCenterX(0);
        lineBean.getEndPoint().setPointCenterY(0);
        lineBeans.clear();
        lineBeans.add(lineBean);
        invalidate();
    }


    /**
     * Receives the drawn list at each finger-up.
     */
    public interface IOnCurrentLines {
        void onCurrentLines(List<LineBean> lines);
    }

    public void setOnCurrentLines(IOnCurrentLines onCurrentLines) {
        this.onCurrentLines = onCurrentLines;
    }

    /**
     * Only the reference is kept, so handle drags and add/delete calls edit the caller's beans in
     * place.
     */
    public void setData(List<LineBean> lineBeanList) {
        this.mLineBeans = lineBeanList;
    }

    /**
     * Returns the same list passed to setData, including any in-place edits.
     */
    public List<LineBean> getAllLine() {
        return mLineBeans;
    }
}
