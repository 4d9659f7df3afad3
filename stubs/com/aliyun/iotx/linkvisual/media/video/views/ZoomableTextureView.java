// Stand-in for LinkVisual media ZoomableTextureView: a TextureView that reports taps and pinch zoom to its listener
// and zooms its content by a matrix.
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    public interface OnZoomableTextureListener {
        boolean onDoubleTap(ZoomableTextureView view, MotionEvent e);

        void onScaleChanged(ZoomableTextureView view, float scale);

        boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e);

        void onLongPress(ZoomableTextureView view, MotionEvent e);
    }

    private OnZoomableTextureListener listener;
    private float scale = 1f;
    private final GestureDetector taps;
    private final ScaleGestureDetector pinch;

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(ZoomableTextureView.this, e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleTap(ZoomableTextureView.this, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress(ZoomableTextureView.this, e);
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setZoomScale(false, scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public void setOnZoomableTextureListener(OnZoomableTextureListener l) {
        listener = l;
    }

    public float getScale() {
        return scale;
    }

    public void setZoomScale(boolean animate, float s) {
        scale = Math.max(1f, Math.min(4f, s));
        Matrix m = new Matrix();
        m.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setTransform(m);
        if (listener != null) listener.onScaleChanged(this, scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pinch.onTouchEvent(e);
        taps.onTouchEvent(e);
        super.onTouchEvent(e);
        return true;
    }
}
