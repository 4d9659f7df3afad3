// Stand-in for LinkVisual media VodPlayer: plays a device's SD-card records between two times (see BasePlayer);
// the stream ends (state 4) when the play clock reaches the end time.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class VodPlayer extends BasePlayer {
    int beginTime;

    public VodPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordTime(String iotId, int beginTimeSec, int endTimeSec, long seekMs) {
        beginTime = beginTimeSec;
        setSource(seekMs, (endTimeSec - beginTimeSec) * 1000L);
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void seekTo(long ms) {
        freeze();
        position = Math.max(0, ms);
        if (state != STATE_READY && state != STATE_BUFFERING) return;
        final int gen = ++generation;
        setState(STATE_BUFFERING);
        handler.post(() -> { if (gen == generation) becomeReady(); });
    }

    public void setPlaybackSpeed(int speed) {
        freeze();
        this.speed = Math.max(1, speed);
        run();
    }
}
