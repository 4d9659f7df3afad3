package com.framework.common_lib.util;

import android.app.Application;

public final class AppUtils {
    private static Application sApp;

    /**
     * The running Application, taken from the process's ActivityThread the first time it is asked for, so that it
     * works in static initialisers before anything has set it.
     */
    public static Application getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application yet", e);
            }
        }
        return sApp;
    }
}
