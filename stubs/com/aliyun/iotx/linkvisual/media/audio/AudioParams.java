// Stand-in for LinkVisual media AudioParams: the intercom's audio format.
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final int AUDIO_FORMAT_G711A = 2;
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(8000, 1, 16, AUDIO_FORMAT_G711A);
    public final int sampleRate, channels, bitsPerSample, format;

    public AudioParams(int sampleRate, int channels, int bitsPerSample, int format) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.format = format;
    }
}
