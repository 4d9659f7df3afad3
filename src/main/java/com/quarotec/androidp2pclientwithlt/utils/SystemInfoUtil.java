/*
 * Sets the navigation bar colour of the activity's window to the given colour.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Activity;

/**
 * Window look helpers.
 */
public class SystemInfoUtil {
    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
