// Stand-in for LinkVisual media HardwareDecoderable: the decoder choice of a player.
package com.aliyun.iotx.linkvisual.media.video;

public interface HardwareDecoderable {
    enum DecoderStrategy { HARDWARE_FIRST, FORCE_SOFTWARE }

    void setDecoderStrategy(DecoderStrategy strategy);
}
