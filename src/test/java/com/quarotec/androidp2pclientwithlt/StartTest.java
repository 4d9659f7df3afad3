package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsFromManifestAndInitsSdkOnceAgreementIsAccepted() {
        P2PApplication app = (P2PApplication) RuntimeEnvironment.getApplication();
        GlobalData.isAgreementOk = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(GlobalData.isNetSDKInit);
        assertFalse(EventBus.getDefault().isRegistered(app));

        GlobalData.isAgreementOk = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(GlobalData.isNetSDKInit);
        assertTrue(EventBus.getDefault().isRegistered(app));
    }
}
