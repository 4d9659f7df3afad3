/*
 * Holds one boundary line for drawing: its two end point handles, its crossing direction, a
 * selected flag and its own paint. The end points are held by reference, so moving a PointBean's
 * centre also moves this line. Only the direction and the selection can change after construction.
 */
package com.quarotec.androidp2pclientwithlt.new_module.stepover.bean;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 边界线: two end points, the crossing direction (0 both ways, 1 down, 2 up) and whether it is selected.
 */
public class LineBean {
    private final PointBean startPoint, endPoint;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction;
    private boolean select;

    public LineBean(PointBean startPoint, PointBean endPoint, int direction) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.direction = direction;
        linePaint.setColor(Color.parseColor("#1E90FF"));
        // Uses the start handle's stroke width so the line is as thick as the handle outlines.
        linePaint.setStrokeWidth(startPoint.getStrokeWidth());
    }

    public PointBean getStartPoint() { return startPoint; }
    public PointBean getEndPoint() { return endPoint; }
    public Paint getLinePaint() { return linePaint; }
    public int getDirection() { return direction; }
    public void setDirection(int d) { direction = d; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean s) { select = s; }
}
