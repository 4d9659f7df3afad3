// Stand-in for ScalableTimebar's RecordDataExistTimeSegment (with the local colour and draw layer): a span of time
// that has records.
package com.ljfxyj2008.scaletimebar;

public class RecordDataExistTimeSegment {
    private long startTimeInMillisecond, endTimeInMillisecond;
    private int color = 0xFF4CAF50, drawLayer;

    public RecordDataExistTimeSegment(long startTimeInMillisecond, long endTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public long getStartTimeInMillisecond() { return startTimeInMillisecond; }
    public void setStartTimeInMillisecond(long t) { startTimeInMillisecond = t; }
    public long getEndTimeInMillisecond() { return endTimeInMillisecond; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getDrawLayer() { return drawLayer; }
    public void setDrawLayer(int drawLayer) { this.drawLayer = drawLayer; }
}
