/*
 * Logs error messages to Logcat and optionally appends them to a daily text file under
 * ExtraFunc.DCIM_LOG_TXT. The LogConfig singleton holds the switches, the file prefix and the keep
 * period; e reads it on every call. apply is separate: it deletes old files and is not called by
 * e.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: Logcat plus, when switched on, a daily file ExtraFunc.DCIM_LOG_TXT/<prefix>_<date>.txt.
 * apply() deletes the app's log files older than the configured number of days.
 */
public class LogUtils {

    /**
     * The two switches are independent, so a file line can be written with Logcat off. File
     * writing runs on the caller's thread and opens the file in append mode on each call.
     */
    public static void e(String tag, String msg) {
        LogConfig config = LogConfig.getInstance();
        if (config.logSwitch) {
            Log.e(tag, msg);
        }
        if (config.log2FileSwitch) {
            Date now = new Date();
            File dir = new File(ExtraFunc.DCIM_LOG_TXT);
            dir.mkdirs();
            // Both the file name and the line's time come from one Date, so a line always goes
            // into the file for its own day, such as log_yyyy-MM-dd.txt.
            File file = new File(dir, config.filePrefix + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " E/" + tag + ": " + msg + "\n");
            } catch (Exception ex) {
                Log.w(tag, "log file not written: " + ex);
            }
        }
    }

    /**
     * Setters return this, so settings can be chained. They take effect on the next e or apply.
     */
    public static class LogConfig {
        private static final LogConfig INSTANCE = new LogConfig();
        private String filePrefix = "log";
        private boolean logSwitch = true;
        private boolean log2FileSwitch = false;
        /**
         * -1 means files are kept.
         */
        private int saveDays = -1;

        public static LogConfig getInstance() {
            return INSTANCE;
        }

        public LogConfig setFilePrefix(String prefix) {
            filePrefix = prefix;
            return this;
        }

        public LogConfig setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }

        public LogConfig setLog2FileSwitch(boolean on) {
            log2FileSwitch = on;
            return this;
        }

        public LogConfig setSaveDays(int days) {
            saveDays = days;
            return this;
        }

        public String getFilePrefix() {
            return filePrefix;
        }

        /** Removes this prefix's files older than saveDays (kept forever when saveDays < 1). */
        public void apply() {
            File[] files = new File(ExtraFunc.DCIM_LOG_TXT).listFiles();
            // listFiles gives null when the folder does not exist, and then nothing is done.
            if (saveDays < 1 || files == null) {
                return;
            }
            // 24L makes the product a long. For saveDays 7, the limit is 604,800,000 ms before
            // now.
            long oldest = System.currentTimeMillis() - saveDays * 24L * 3600 * 1000;
            for (File f : files) {
                // Age comes from the file's modified time, not from the date in its name. Files
                // with other prefixes are kept.
                if (f.getName().startsWith(filePrefix + "_") && f.lastModified() < oldest) {
                    f.delete();
                }
            }
        }
    }
}
