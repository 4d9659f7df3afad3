/*
 * Exercises the incoming-call float window: a push body naming a device and its iotId makes
 * FloatWindowManager show a window, ring, take a wake lock and start a timer. Accepting,
 * rejecting, a second call and the time-out each tear the window down. The test reads the private
 * static floatView by reflection, and reads the static mMediaPlayer, mWakelock and timer directly;
 * a non-null parent means the view is attached.
 */
package com.quarotec.androidp2pclientwithlt.WindowManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.HomeActivityTest;
import com.quarotec.androidp2pclientwithlt.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity;
import com.quarotec.androidp2pclientwithlt.MainFragments.DeviceListFragment2Test;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowManagerTest extends AppTestSupport {
    /**
     * The content is the device name followed by a fixed suffix; the window shows only the name.
     * The ext.iotId matches the camera UID that the device-list seed creates.
     */
    static final String PUSH = "{\"content\":\"Front door接收到主动呼叫\",\"ext\":{\"iotId\":\"cam1\"}}";

    @Before
    public void ring() {
        // Robolectric's MediaPlayer shadow needs media info for a data source before it can
        // prepare; this gives every source a 1000 ms duration and no preparation delay, so the
        // ringtone can play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Returns the static floatView even after it is removed, so a test can check getParent() to
     * tell whether it is still on screen.
     */
    static View window() throws Exception {
        Field f = FloatWindowManager.class.getDeclaredField("floatView");
        f.setAccessible(true);
        return (View) f.get(null);
    }

    @Test
    public void pushShowsCallAcceptOpensLiveView() throws Exception {
        // Seeding the device list and opening home lets the accept path resolve cam1 to its
        // device. The push arrives through UsernameLoginActivity.onMessage under the "body" extra.
        DeviceListFragment2Test.seed();
        HomeActivity h = HomeActivityTest.home();
        UsernameLoginActivity l = Robolectric.buildActivity(UsernameLoginActivity.class).setup().get();
        l.onMessage(new Intent().putExtra("body", PUSH));
        idle(100);
        View w = window();
        assertNotNull(w.getParent());
        assertEquals("Front door", ((TextView) w.findViewById(R.id.tv_call_dev_name)).getText().toString());
        w.findViewById(R.id.iv_phone_on).performClick();
        idle(100);
        assertNull(w.getParent());
        // Accepting starts two screens whose order is not fixed, so the assertion joins their
        // class names with Home first whichever came first.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName() + P2pIPCRealplayActivity.class.getName(),
                first.getComponent().getClassName().contains("Home") ? first.getComponent().getClassName() + second.getComponent().getClassName()
                        : second.getComponent().getClassName() + first.getComponent().getClassName());
        assertFalse(FloatWindowManager.mWakelock.isHeld());
    }

    @Test
    public void rejectClosesTheCall() throws Exception {
        // Calls createWindow directly with the push body, without a device list, to test only the
        // reject path.
        FloatWindowManager.createWindow(RuntimeEnvironment.getApplication(), PUSH, 0);
        View w = window();
        assertNotNull(w.getParent());
        w.findViewById(R.id.iv_phone_off).performClick();
        assertNull(w.getParent());
        // Rejecting releases the ringtone player and clears the static, and also drops the wake
        // lock.
        assertNull(FloatWindowManager.mMediaPlayer);
        assertFalse(FloatWindowManager.mWakelock.isHeld());
    }

    @Test
    public void aSecondCallReleasesTheFirstCallsLockAndTimer() throws Exception {
        FloatWindowManager.createWindow(RuntimeEnvironment.getApplication(), PUSH, 0);
        PowerManager.WakeLock lock = FloatWindowManager.mWakelock;
        Timer timer = FloatWindowManager.timer;
        FloatWindowManager.createWindow(RuntimeEnvironment.getApplication(), PUSH, 0);
        assertFalse(lock.isHeld());
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
        window().findViewById(R.id.iv_phone_off).performClick();
        assertFalse(FloatWindowManager.mWakelock.isHeld());
    }

    @Test
    public void callClosesItselfAfterItsTimeOut() throws Exception {
        FloatWindowManager.createWindow(RuntimeEnvironment.getApplication(), PUSH, 0);
        View w = window();
        MediaPlayer ring = FloatWindowManager.mMediaPlayer;
        // The time-out runs on the Timer's own thread in real time, not on the looper idle()
        // advances, so this polls in 100 ms steps for up to 30 s before letting the posted removal
        // run.
        for (int i = 0; i < 300 && FloatWindowManager.isWindowShowing(); i++) Thread.sleep(100);
        idle(100);
        assertNull(w.getParent());
        assertFalse(FloatWindowManager.mWakelock.isHeld());
        // END state shows the ringtone player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
    }
}
