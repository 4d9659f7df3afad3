// Stand-in for LinkVisual media AudioParams: the intercom's audio format (the stand-in intercom needs only its sample rate).
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(8000);

    public final int sampleRate;

    public AudioParams(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
