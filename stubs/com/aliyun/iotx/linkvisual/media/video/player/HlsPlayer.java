// Stand-in for LinkVisual media HlsPlayer: plays a cloud record file (see BasePlayer); the position starts at the seek.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class HlsPlayer extends BasePlayer {
    public HlsPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordFileName(String iotId, String fileName, long seekMs) {
        setSource(seekMs, 0);
    }
}
