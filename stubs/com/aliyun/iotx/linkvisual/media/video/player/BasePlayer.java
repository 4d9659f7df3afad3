// Stand-in for the LinkVisual media player core: no decoding; it keeps the player's state and play clock and calls
// back on the main looper as a real stream would (prepare: state 2, onPrepared, state 3 and the first frame).
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public abstract class BasePlayer implements HardwareDecoderable {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    final Handler handler = new Handler(Looper.getMainLooper());
    OnPreparedListener preparedListener;
    OnPlayerStateChangedListener stateListener;
    OnErrorListener errorListener;
    OnRenderedFirstFrameListener firstFrameListener;
    int state = STATE_IDLE, speed = 1, generation;
    boolean hasSource, playWhenReady = true, frameShown, released;
    long position, durationMs, clockStart = -1;
    float volume = 1f;
    File recording;
    long recordStart;

    BasePlayer(Context context) {
    }

    void setSource(long seekMs, long durationMs) {
        hasSource = true;
        position = Math.max(0, seekMs);
        this.durationMs = durationMs;
    }

    // No frame is drawn, so the view is not kept.
    public void setTextureView(TextureView view) { }
    public void clearTextureView() { }
    public void setVideoScalingMode(int mode) { }
    @Override public void setDecoderStrategy(DecoderStrategy strategy) { }
    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener l) { stateListener = l; }
    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener l) { firstFrameListener = l; }
    public void setVolume(float v) { volume = v; }
    public float getVolume() { return volume; }
    public int getPlayState() { return state; }

    public void prepare() {
        if (released || !hasSource) return;
        final int gen = ++generation;
        freeze();
        frameShown = false;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (gen != generation) return;
            if (preparedListener != null) preparedListener.onPrepared();
            handler.post(() -> { if (gen == generation) becomeReady(); });
        });
    }

    void becomeReady() {
        setState(STATE_READY);
        run();
        if (!frameShown) {
            frameShown = true;
            handler.post(() -> { if (!released && firstFrameListener != null) firstFrameListener.onRenderedFirstFrame(); });
        }
    }

    public void start() {
        playWhenReady = true;
        run();
    }

    public void pause() {
        playWhenReady = false;
        freeze();
    }

    public void stop() {
        generation++;
        freeze();
        if (state != STATE_IDLE) setState(STATE_ENDED); // a player never prepared stays idle
    }

    public void release() {
        stopRecordingContent();
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public long getCurrentPosition() {
        long p = position + (clockStart < 0 ? 0 : (SystemClock.uptimeMillis() - clockStart) * speed);
        return durationMs > 0 ? Math.min(p, durationMs) : p;
    }

    /** Test hook: the stream ends here (state 4), as at the end of a file. */
    public void endOfStream() {
        stop();
    }

    /** Test hook: the stream reports an error; playback goes on, as with the real player. */
    public void raiseError(int code, int subCode, String msg) {
        handler.post(() -> { if (errorListener != null) errorListener.onError(new PlayerException(code, subCode, msg)); });
    }

    /** A plain frame in one colour, once a frame has been shown; null before. */
    public Bitmap snapShot() {
        if (!frameShown) return null;
        Bitmap b = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.DKGRAY);
        return b;
    }

    /** Writes a small MP4 (ftyp now, moov with the recorded length on stop) at the given path. */
    public boolean startRecordingContent(File file) throws IOException {
        if (!frameShown || recording != null) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes()).putInt(0).put("isommp41".getBytes()).array());
        }
        recording = file;
        recordStart = SystemClock.uptimeMillis();
        return true;
    }

    public boolean stopRecordingContent() {
        if (recording == null) return false;
        ByteBuffer b = ByteBuffer.allocate(116).putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) (SystemClock.uptimeMillis() - recordStart))
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(1);
        try (RandomAccessFile f = new RandomAccessFile(recording, "rw")) {
            f.seek(f.length());
            f.write(b.array());
        } catch (IOException e) {
            e.printStackTrace();
        }
        recording = null;
        return true;
    }

    void setState(int s) {
        if (s == state) return;
        state = s;
        handler.post(() -> { if (!released && stateListener != null) stateListener.onPlayerStateChange(s); });
    }

    // The play clock runs only while ready and wanted; at a known duration the stream ends.
    void run() {
        if (state != STATE_READY || !playWhenReady || clockStart >= 0) return;
        clockStart = SystemClock.uptimeMillis();
        if (durationMs > 0) handler.postDelayed(endTask, Math.max(0, (durationMs - position) / speed));
    }

    void freeze() {
        if (clockStart >= 0) position = getCurrentPosition();
        clockStart = -1;
        handler.removeCallbacks(endTask);
    }

    final Runnable endTask = this::stop;
}
