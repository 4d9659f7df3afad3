/*
 * Holds one end point handle of a boundary line: a centre in pixels that can be moved, plus a
 * fixed radius and stroke width. The handle is drawn with two paints, a white inner paint using
 * Paint's default fill style and a stroked outer ring. LineBean reads the stroke width from its
 * start point.
 */
package com.quarotec.androidp2pclientwithlt.new_module.stepover.bean;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 边界线端点: a handle circle of radius circleR drawn filled (in) and stroked (out).
 */
public class PointBean {
    /**
     * The centre is the only state that changes, which is how dragging a handle moves it.
     */
    private int pointCenterX, pointCenterY;
    private final float circleR, strokeWidth;
    /**
     * Both paints belong to this point; changing one changes how this handle is drawn.
     */
    private final Paint pointCirclePaintIn = new Paint(Paint.ANTI_ALIAS_FLAG), pointCirclePaintOut = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointBean(int x, int y, float circleR, float strokeWidth) {
        pointCenterX = x;
        pointCenterY = y;
        this.circleR = circleR;
        this.strokeWidth = strokeWidth;
        pointCirclePaintIn.setColor(Color.WHITE);
        pointCirclePaintOut.setColor(Color.parseColor("#1E90FF"));
        pointCirclePaintOut.setStyle(Paint.Style.STROKE);
        pointCirclePaintOut.setStrokeWidth(strokeWidth);
    }

    public int getPointCenterX() { return pointCenterX; }
    public void setPointCenterX(int x) { pointCenterX = x; }
    public int getPointCenterY() { return pointCenterY; }
    public void setPointCenterY(int y) { pointCenterY = y; }
    public float getCircleR() { return circleR; }
    public float getStrokeWidth() { return strokeWidth; }
    public Paint getPointCirclePaintIn() { return pointCirclePaintIn; }
    public Paint getPointCirclePaintOut() { return pointCirclePaintOut; }
}
