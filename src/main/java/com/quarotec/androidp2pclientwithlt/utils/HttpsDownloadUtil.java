/*
 * Downloads a URL to a file on a new thread, writing it in 8 KB blocks and reporting progress each
 * time the whole percentage changes. cancelDownload, called from another thread, sets a flag and
 * disconnects the connection. The worker checks the flag between reads and after the loop. An HTTP
 * error, an exception or a cancellation deletes the partial file.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL (HTTP or HTTPS) to a file on a worker thread. The listener is called on that
 * thread; onDownloading gets the percentage done (0-100) and the total size in bytes (-1 if
 * unknown). A cancelled download is deleted and reports nothing.
 */
public class HttpsDownloadUtil {
    private static final String TAG = "HttpsDownloadUtil";

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(long progress, long total);

        void onDownloadFailed();
    }

    /**
     * These fields are volatile because the caller's thread writes them and the worker reads them.
     * One instance shares them between all its downloads.
     */
    private volatile boolean mCanceled;
    private volatile HttpURLConnection mConnection;

    public void download(String url, String dstPath, OnDownloadListener listener) {
        // Resets the flag, so a cancel before this call does not affect the new download.
        mCanceled = false;
        new Thread(() -> {
            File file = new File(dstPath);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                mConnection = conn;
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                // Any status other than 2xx becomes an exception, so the catch deletes the file
                // and reports failure.
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                long total = conn.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0, lastPercent = -1;
                    int n;
                    while (!mCanceled && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // For a total of 1,000,000 bytes, 250,000 done gives 25. With an unknown
                        // total, it stays 0, so onDownloading is called once.
                        long percent = total > 0 ? done * 100 / total : 0;
                        // Reports only changes, so there are at most 101 calls when the size is
                        // known.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onDownloading(percent, total);
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                if (mCanceled) {
                    file.delete();
                } else {
                    listener.onDownloadSuccess(file);
                }
            } catch (Exception e) {
                // A cancel that disconnects in the middle of a read lands here. The file is
                // deleted, but nothing is reported.
                file.delete();
                if (!mCanceled) {
                    Log.w(TAG, "download " + url + " failed: " + e);
                    listener.onDownloadFailed();
                }
            }
        }, "HttpsDownload").start();
    }

    public void cancelDownload() {
        mCanceled = true;
        // A local copy, so the null check and the disconnect use the same connection.
        HttpURLConnection conn = mConnection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
