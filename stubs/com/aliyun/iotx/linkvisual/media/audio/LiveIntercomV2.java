// Stand-in for LinkVisual media LiveIntercomV2: no microphone or device link; start() reports the talk ready and the
// recorder started (main looper), then, while not muted, a recorder thread hands 20 ms PCM buffers (a soft tone) to
// onRecordBufferReceived as the real recorder does; stop() ends it and reports onRecordEnd.
package com.aliyun.iotx.linkvisual.media.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;

public class LiveIntercomV2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String iotId;
    private final AudioParams params;
    private LiveIntercomV2Listener listener;
    private volatile boolean started, muted;
    private Thread recorder;

    public LiveIntercomV2(Context context, String iotId, AudioParams params) {
        this.iotId = iotId;
        this.params = params;
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener l) {
        listener = l;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(() -> {
            if (!started || listener == null) return;
            listener.onTalkReady();
            listener.onRecordStart();
        });
        record();
    }

    public void setMute(boolean mute) {
        muted = mute;
        record();
    }

    public void stop() {
        if (!started) return;
        started = false;
        handler.post(() -> { if (listener != null) listener.onRecordEnd(); });
    }

    public void release() {
        stop();
        listener = null;
    }

    private synchronized void record() {
        if (!started || muted || (recorder != null && recorder.isAlive())) return;
        recorder = new Thread(() -> {
            int n = params.sampleRate / 50;
            byte[] buf = new byte[n * 2];
            for (int i = 0; i < n; i++) {
                short v = (short) (2000 * Math.sin(2 * Math.PI * 440 * i / params.sampleRate));
                buf[2 * i] = (byte) v;
                buf[2 * i + 1] = (byte) (v >> 8);
            }
            while (started && !muted) {
                LiveIntercomV2Listener l = listener;
                if (l != null) l.onRecordBufferReceived(buf, 0, buf.length);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "intercom-" + iotId);
        recorder.setDaemon(true);
        recorder.start();
    }
}
