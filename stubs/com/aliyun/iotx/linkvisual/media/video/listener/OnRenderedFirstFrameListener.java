// Stand-in for LinkVisual media OnRenderedFirstFrameListener: a player callback.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame();
}
