// Stand-in for ZlwAudioRecorder's RecordManager (with the local getRecordRealPath): no microphone; stop() writes the
// recording as a real MP3 of silence, as long as the time between start() and stop(), at
// <record dir>record_yyyyMMdd_HH_mm_ss.mp3.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.media.Mp3Frames;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager instance = new RecordManager();
    private Application app;
    private RecordConfig config = new RecordConfig();
    private String path, realPath;
    private long startedAt;

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * showLog is ignored in this stub, while in ZlwAudioRecorder it switches the library's logging
     * on or off; the errors below are logged either way.
     */
    public void init(Application application, boolean showLog) {
        app = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void changeRecordConfig(RecordConfig c) {
        config = c;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void start() {
        if (app == null || path != null) {
            Log.e(TAG, "not initialised or already recording");
            return;
        }
        path = config.getRecordDir() + "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date())
                + config.getFormat().getExtension();
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (path == null) return;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Mp3Frames.silence(SystemClock.elapsedRealtime() - startedAt));
            realPath = path;
        } catch (IOException e) {
            Log.e(TAG, "write " + path + " failed", e);
        }
        path = null;
    }

    /** The file of the last finished recording, or null. */
    public String getRecordRealPath() {
        return realPath;
    }
}
