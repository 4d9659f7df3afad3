package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timeout for a waiting view: unless stop() comes first, onTimeOut(target) runs on the
 * main thread ms after start(ms). A new start() restarts the count.
 */
public class DialogTimeoutChecker {
    public interface OnTimeOutListener {
        void onTimeOut(Object target);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire;

    private DialogTimeoutChecker(Object target, OnTimeOutListener listener) {
        fire = () -> listener.onTimeOut(target);
    }

    public static DialogTimeoutChecker createChecker(Context context, Object target, OnTimeOutListener listener) {
        return new DialogTimeoutChecker(target, listener);
    }

    public void start(long ms) {
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, ms);
    }

    public void stop() {
        handler.removeCallbacks(fire);
    }
}
