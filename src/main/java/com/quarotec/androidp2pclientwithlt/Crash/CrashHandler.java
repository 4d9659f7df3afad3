/*
 * Records an uncaught exception to a text file before the process goes down. init installs the one
 * shared instance as the default handler and remembers whatever handler was there before.
 * uncaughtException writes the file first and then hands the exception to that earlier handler, so
 * the platform's own crash handling still runs; with no earlier handler it only logs.
 */
package com.quarotec.androidp2pclientwithlt.Crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash (time, device, stack trace) to
 * ExtraFunc.DCIM_LOG_TXT/<prefix>_crash_<time>.txt, then passes the exception on to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly, so getInstance always returns this one object, and the identity check in
     * init relies on that.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CrashEmailHelper emailHelper) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips a repeated init; otherwise the handler would store itself as the previous handler,
        // and uncaughtException would call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while writing is caught and logged, so it cannot stop the original exception
        // from reaching the previous handler.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "saving the crash failed", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        }
    }

    /**
     * One Date feeds both the file name and the time line, so they match. The name has only second
     * precision, and FileWriter truncates, so two crashes in the same second share one file.
     */
    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        Date now = new Date();
        File dir = new File(ExtraFunc.DCIM_LOG_TXT);
        dir.mkdirs();
        File file = new File(dir, LogUtils.LogConfig.getInstance().getFilePrefix() + "_crash_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".txt");
        try (PrintWriter pw = new PrintWriter(new FileWriter(file))) {
            pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            pw.println("thread: " + thread.getName());
            ex.printStackTrace(pw);
        }
        LogUtils.e(TAG, "crash written to " + file.getAbsolutePath() + "\n" + Log.getStackTraceString(ex));
    }
}
