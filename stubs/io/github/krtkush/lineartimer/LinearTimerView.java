// Stand-in for the unserved LinearTimer library: a ring whose arc LinearTimer fills
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LinearTimerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width here is a fixed 4dp, and onDraw fixes both colors. The library's view
        // instead takes its radius, stroke width and colors from its XML attributes.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    void setPreFillAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth() / 2;
        oval.set(s, s, getWidth() - s, getHeight() - s);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xff2196f3);
        canvas.drawArc(oval, -90, angle, false, paint);
    }
}
