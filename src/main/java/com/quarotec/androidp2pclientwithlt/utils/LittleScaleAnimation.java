package com.quarotec.androidp2pclientwithlt.utils;

import android.view.View;

/**
 * A short press pulse: the view grows to the given scale and back, then the callback runs.
 */
public class LittleScaleAnimation {
    public interface LittleScaleInterface {
        void onAnimationEnd(View v);
    }

    public static void animate(View view, long ms, float scale, LittleScaleInterface callback) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(ms / 2).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(ms / 2).withEndAction(() -> callback.onAnimationEnd(view)));
    }
}
