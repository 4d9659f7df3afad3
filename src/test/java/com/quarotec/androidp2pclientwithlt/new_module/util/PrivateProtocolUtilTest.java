/*
 * Tests the retry and reply handling of the P2P XML senders (PrivateProtocolUtil2,
 * PrivateProtocolUtil and PanelUtil) against the simulated camera. BusyPanel answers busy error
 * 6205 to its first calls and counts every call, so a test can see how many attempts a sender
 * made. send() builds a config XML for a message type and code, sends it, idles, and returns the
 * success flag and result the callback gave.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetworkConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.device.SimDevice;

public class PrivateProtocolUtilTest extends AppTestSupport {
    /** A device link that answers "busy" (6205) to its first calls. */
    static class BusyPanel extends PanelDevice {
        /**
         * busy is how many calls to refuse; calls counts every call, including those passed on to
         * the real link.
         */
        int busy, calls;

        BusyPanel(String iotId, int busy) {
            super(iotId);
            this.busy = busy;
        }

        @Override
        public void invokeService(String json, IPanelCallback cb) {
            // The post-increment makes calls 0 to busy-1 fail; with busy 3, the fourth call goes
            // through and calls ends at 4.
            if (calls++ < busy) SimDevice.reply(cb, false, SimDevice.error(6205, "busy"));
            else super.invokeService(json, cb);
        }
    }

    Object[] send(PanelDevice dev, String type, int code) {
        // The callback can't assign locals, so it writes the flag and result into this array.
        Object[] out = new Object[2];
        Context c = RuntimeEnvironment.getApplication();
        byte[] xml = PrivateProtocolUtil2.generateAJNormalConfigString(1, type, code, "").getBytes();
        PrivateProtocolUtil2.p2PSendXml(c, "", dev, xml, code, (ok, r) -> {
            out[0] = ok;
            out[1] = r;
        });
        idle(500);
        return out;
    }

    @Test
    public void busyDeviceIsRetriedUpToSevenCallsAndRepliesAreParsedPerCode() {
        SimDevice.get("cam1");
        BusyPanel dev = new BusyPanel("cam1", 3);
        Object[] r = send(dev, "SYSTEM_CONFIG_GET_MESSAGE", 300);
        assertEquals(true, r[0]);
        assertEquals("192.168.1.100", ((NetworkConfig) r[1]).lanConfig.IPAddress);
        // Three busy answers plus the one that succeeds make 4 calls.
        assertEquals(4, dev.calls);

        assertEquals(true, send(new PanelDevice("cam1"), "SYSTEM_CONTROL_MESSAGE", 1027)[0]);
        // Control code 1027 restarts the simulated camera's network exactly once.
        assertEquals(1, SimDevice.get("cam1").networkRestarts);

        dev = new BusyPanel("cam1", 100);
        assertEquals(false, send(dev, "SYSTEM_CONFIG_GET_MESSAGE", 300)[0]);
        // A link that is always busy gets 7 calls in total before the sender reports failure.
        assertEquals(7, dev.calls);
    }

    @Test
    public void aReusedLinkGetsItsRetriesOnEveryCall() {
        SimDevice.get("cam1");
        BusyPanel dev = new BusyPanel("cam1", 100);
        PanelUtil util = new PanelUtil(RuntimeEnvironment.getApplication(), "cam1", dev);
        String ptz = "{\"identifier\":\"PTZActionControl\",\"iotId\":\"cam1\",\"args\":{}}";
        boolean[] ok = {true, false};
        util.invokeService(ptz, (s, r) -> ok[0] = s);
        idle(500);
        // After the first call has used up its retries, this lets exactly one more refusal through
        // and then succeeds; ok[1] being true shows the retry count starts again for each call on
        // the same PanelUtil.
        dev.busy = dev.calls + 1;
        util.invokeService(ptz, (s, r) -> ok[1] = s);
        idle(500);
        assertFalse(ok[0]);
        assertTrue(ok[1]);
    }

    @Test
    public void otherFailuresEndAtOnceWithTheError() {
        SimDevice.get("cam1").setOnline(false);
        Object[] r = send(new PanelDevice("cam1"), "SYSTEM_CONFIG_GET_MESSAGE", 300);
        assertFalse((Boolean) r[0]);
        // An offline device ends the send at once, with the AError carrying 9201 as the result.
        assertEquals(9201, ((AError) r[1]).getCode());

        boolean[] done = new boolean[2];
        PanelDevice dev = new PanelDevice("cam1");
        dev.init(RuntimeEnvironment.getApplication(), (ok, o) -> {
        });
        idle(100);
        // The older PrivateProtocolUtil path, on an initialised link with code 504, still calls
        // back, and with failure.
        PrivateProtocolUtil.p2PSendXml(dev, PrivateProtocolUtil.generateAJNormalConfigString(1, "SYSTEM_CONFIG_GET_MESSAGE", 504, "").getBytes(), 504, (ok, o) -> {
            done[0] = true;
            done[1] = ok;
        });
        idle(500);
        assertTrue(done[0]);
        assertFalse(done[1]);

        // a reply without its message parts
        done[0] = false;
        PanelDevice partial = new PanelDevice("cam1") {
            @Override
            public void invokeService(String json, IPanelCallback cb) {
                // Answers code 200 with empty data, so the XML message parts are absent; the
                // sender must still call back, with failure.
                SimDevice.reply(cb, true, "{\"code\":200,\"data\":{}}");
            }
        };
        PrivateProtocolUtil.p2PSendXml(partial, PrivateProtocolUtil.generateAJNormalConfigString(1, "SYSTEM_CONFIG_GET_MESSAGE", 300, "").getBytes(), 300, (ok, o) -> {
            done[0] = true;
            done[1] = ok;
        });
        idle(500);
        assertTrue(done[0]);
        assertFalse(done[1]);
    }
}
