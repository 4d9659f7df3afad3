package com.quarotec.androidp2pclientwithlt.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * PTZ control panel. The screens only use it to drop a preset's cached thumbnail.
 */
public class PTZNewCtrlView extends FrameLayout {
    public PTZNewCtrlView(Context context) {
        super(context);
    }

    public PTZNewCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Deletes the thumbnail file of a preset; safe off the main thread. */
    public void clearPreset(String filePath) {
        new File(filePath).delete();
    }
}
