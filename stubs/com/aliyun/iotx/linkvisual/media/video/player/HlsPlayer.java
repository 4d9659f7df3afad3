// Stand-in for LinkVisual media HlsPlayer: plays a cloud record file (see BasePlayer); the position starts at the seek.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

public class HlsPlayer extends BasePlayer {
    String iotId, fileName;

    public HlsPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordFileName(String iotId, String fileName, long seekMs) {
        this.iotId = iotId;
        this.fileName = fileName;
        setSource(seekMs, 0);
    }
}
