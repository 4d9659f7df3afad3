package com.quarotec.androidp2pclientwithlt.Crash;

import android.content.Context;

import java.io.File;

/**
 * Keeps the path of the last crash report (SharedPreferences "crash_report", key "last_file") so
 * it can be sent later. It sends no mail itself.
 */
public class CrashEmailHelper {
    public void keepCrashLog(Context context, File report) {
        context.getSharedPreferences("crash_report", Context.MODE_PRIVATE).edit()
                .putString("last_file", report.getAbsolutePath()).commit();
    }
}
