// Stand-in for LinkVisual media OnPlayerStateChangedListener: a player callback.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPlayerStateChangedListener {
    void onPlayerStateChange(int state);
}
