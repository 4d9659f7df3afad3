// Stand-in for LinkVisual media OnPreparedListener: a player callback.
package com.aliyun.iotx.linkvisual.media.video.listener;

public interface OnPreparedListener {
    void onPrepared();
}
