// Stand-in for ua.polohalo ZoomableTextureView (the vendor's variant with a YUV renderer): a TextureView that
// draws each decoded frame it is handed as a plain grey picture.
package ua.polohalo.zoomabletextureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;

public class ZoomableTextureView extends TextureView {
    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The grey picture fills the view in every mode. */
    public void setViewMode(int mode) {
    }

    /** Draws the frame whose decoder header is given (the picture itself stays in the decoder). */
    public void Render(byte[] header, int format, int width, int height, int stride) {
        if (!isAvailable()) return;
        Canvas c = lockCanvas();
        if (c == null) return;
        c.drawColor(Color.GRAY);
        unlockCanvasAndPost(c);
    }
}
