package com.framework.common_lib.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public final class AppUtils {
    /** The running Application (Blankj's Utils finds it even before anything has set it). */
    public static Application getApp() {
        return Utils.getApp();
    }
}
