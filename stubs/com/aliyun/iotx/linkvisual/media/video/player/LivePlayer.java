// Stand-in for LinkVisual media LivePlayer: a device's live stream (see BasePlayer for the callbacks).
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;

public class LivePlayer extends BasePlayer {
    public LivePlayer(Context context) {
        super(context);
    }

    public void setIPCLiveDataSource(String iotId, int streamType, boolean relayEncrypted, int relayEncryptType, boolean forceIFrame, int timeoutMs) {
        setIPCLiveDataSource(iotId, streamType);
    }

    public void setIPCLiveDataSource(String iotId, int streamType) {
        setSource(0, 0);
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
