package com.quarotec.androidp2pclientwithlt;

import android.app.Activity;
import android.view.View;

/**
 * 局域网实时播放. The app uses only its play channel.
 */
public class LanDeviceRealplayerActivity extends Activity {
    /** One LAN stream; mDecodeChn is its decoder handle, -1 when closed. */
    public static class LanPlayChannel {
        public long mDecodeChn = -1;

        public LanPlayChannel(View renderView, Object tag) {
        }
    }
}
