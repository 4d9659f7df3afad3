package com.framework.common_lib.ui.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.framework.common_lib.util.AppUtils;

public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Safe from any thread: the toast is shown on the main thread. */
    public static void showShort(String msg) {
        MAIN.post(() -> Toast.makeText(AppUtils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }
}
