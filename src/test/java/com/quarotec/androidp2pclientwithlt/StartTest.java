/*
 * Checks that the app does not initialise its SDK or register itself on the EventBus during a 2000
 * ms idle on its own. Once GlobalData.isAgreementOk is set and the looper idles again, both become
 * true.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestSupport {
    @Test
    public void appStartsFromManifestAndInitsSdkOnceAgreementIsAccepted() {
        P2PApplication app = (P2PApplication) RuntimeEnvironment.getApplication();
        idle(2000);
        assertFalse(GlobalData.isNetSDKInit);
        assertFalse(EventBus.getDefault().isRegistered(app));

        GlobalData.isAgreementOk = true;
        idle(600);
        assertTrue(GlobalData.isNetSDKInit);
        assertTrue(EventBus.getDefault().isRegistered(app));
    }
}
