// Stand-in for the device SDK's SJPlayController: no decoder; a frame handed to DecodeFrame (by the LAN stream or a
// test) is reported to the data listener on the main looper, as the decoder reports each YUV frame.
package com.sjplaycontroller;

import android.os.Handler;
import android.os.Looper;

public class SJPlayController {
    public interface DataCBListener {
        void OnYuvDataCB(int dwDecHandle, int frametype, long dwProcUserHandle, int width, int rangeflag, int height, int stride);

        void OnPcmDataCB(int dwProcUserHandle, int start, byte[] data, int stride, int dwPlayHandle, int rangeflag, int dwDataTrsIndex);

        void OnAudioEncDataCB(int dwDecHandle, byte[] data, int stride);
    }

    private static final SJPlayController instance = new SJPlayController();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataCBListener listener;

    public static SJPlayController getInstance() {
        return instance;
    }

    public void SetDataCbListener(DataCBListener l) {
        listener = l;
    }

    public void DecodeFrame(int decHandle, long procUserHandle, int width, int height) {
        handler.post(() -> { if (listener != null) listener.OnYuvDataCB(decHandle, 0, procUserHandle, width, 0, height, width); });
    }
}
