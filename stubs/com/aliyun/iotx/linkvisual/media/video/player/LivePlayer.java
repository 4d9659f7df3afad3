// Stand-in for LinkVisual media LivePlayer: a device's live stream (see BasePlayer for the callbacks). Only a device that
// the cloud lists and that is online gives a stream; for any other, prepare brings nothing, as a stream that never comes.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;

import standin.cloud.Cloud;
import standin.device.SimDevice;

public class LivePlayer extends BasePlayer {
    public LivePlayer(Context context) {
        super(context);
    }

    public void setIPCLiveDataSource(String iotId, int streamType, boolean relayEncrypted, int relayEncryptType, boolean forceIFrame, int timeoutMs) {
        setIPCLiveDataSource(iotId, streamType);
    }

    public void setIPCLiveDataSource(String iotId, int streamType) {
        Cloud.Dev d = Cloud.get().device(iotId);
        hasSource = false;
        if (d != null && d.status == 1 && SimDevice.get(iotId).online) setSource(0, 0);
    }

    public void setBufferedFrameCount(int count) { }
    public void setReconnectCount(int count) { }
    public void setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode mode) { }

    public void reset() {
        generation++;
        freeze();
        position = 0;
        setState(STATE_IDLE);
    }
}
