// Stand-in for the device SDK's SJPlayController: its native decoder reports the frames of the LAN streams, and no LAN
// stream is opened here (LanDeviceManager finds no LAN device), so a registered listener gets no frame.
package com.sjplaycontroller;

public class SJPlayController {
    public interface DataCBListener {
        void OnYuvDataCB(int dwDecHandle, int frametype, long dwProcUserHandle, int width, int rangeflag, int height, int stride);

        void OnPcmDataCB(int dwProcUserHandle, int start, byte[] data, int stride, int dwPlayHandle, int rangeflag, int dwDataTrsIndex);

        void OnAudioEncDataCB(int dwDecHandle, byte[] data, int stride);
    }

    private static final SJPlayController instance = new SJPlayController();

    public static SJPlayController getInstance() {
        return instance;
    }

    public void SetDataCbListener(DataCBListener l) {
    }
}
