/*
 * Wraps one LinkVisual intercom, built once for a fixed iotId and audio parameters. Every method
 * forwards to that single instance, so a restart reuses the same object, with the listener and
 * parameters set on it earlier.
 */
package com.quarotec.androidp2pclientwithlt.CW;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;

/** Talk to a device: the LinkVisual intercom for one iotId, restartable after a link error. */
public class MyAliIntercom {
    private LiveIntercomV2 mIntercom;

    public MyAliIntercom(Context context, String iotId, AudioParams params) {
        mIntercom = new LiveIntercomV2(context, iotId, params);
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener listener) {
        mIntercom.setLiveIntercomV2Listener(listener);
    }

    public void start() {
        mIntercom.start();
    }

    public void setMute(boolean mute) {
        mIntercom.setMute(mute);
    }

    /**
     * Stops the running link before starting again on the same intercom object.
     */
    public void startAliIntercomAgain() {
        mIntercom.stop();
        mIntercom.start();
    }

    public void stop() {
        mIntercom.release();
    }
}
