package com.quarotec.txt2voicesynthesizer;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.tts.SpeechService;

/**
 * Text to speech through the online synthesis service. The audio (MP3) is written to the path the caller gives, on a
 * worker thread, and the listener is called from that thread: progress in percent while the file is written, then
 * onSynthesizerComplete with error false and the path on success, or error true on failure.
 */
public class OnlineText2Voice {
    private static final String TAG = "OnlineText2Voice";
    private static final int CHUNK = 4096;
    private static OnlineText2Voice instance;
    private ExecutorService mExecutor;

    public interface SynthesizerProgress {
        void onSynthesizerComplete(boolean error, String savePath);

        void onSynthesizerProgress(int percent);
    }

    public static synchronized OnlineText2Voice getInstance() {
        if (instance == null) instance = new OnlineText2Voice();
        return instance;
    }

    /** May be called again; the engine is set up once. */
    public synchronized void initEngine(Context context) {
        if (mExecutor != null) return;
        mExecutor = Executors.newSingleThreadExecutor();
        Log.i(TAG, "engine ready");
    }

    /** Returns false when the request is not taken (engine not set up, no text or no path). */
    public boolean SynthesizerToFile(String text, String speaker, String path, SynthesizerProgress progress) {
        if (mExecutor == null || text == null || text.isEmpty() || path == null) return false;
        mExecutor.execute(() -> {
            byte[] audio = SpeechService.synthesize(text, speaker);
            if (audio == null) {
                Log.w(TAG, "synthesize failed: " + text);
                progress.onSynthesizerComplete(true, path);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                for (int off = 0; off < audio.length; off += CHUNK) {
                    out.write(audio, off, Math.min(CHUNK, audio.length - off));
                    progress.onSynthesizerProgress((int) (Math.min(audio.length, off + CHUNK) * 100L / audio.length));
                }
            } catch (IOException e) {
                Log.e(TAG, "write " + path + " failed", e);
                progress.onSynthesizerComplete(true, path);
                return;
            }
            progress.onSynthesizerComplete(false, path);
        });
        return true;
    }
}
