/*
 * Tests NetSetActivity against the SimDevice cam1. It checks that the screen shows the address,
 * DNS and MTU from the NET config, and that it rejects an MTU out of range. It then checks that a
 * static config with a valid MTU is saved and restarts the network once, and that a device with no
 * capabilities is refused. open builds the same device and intent for every test, varying only the
 * network type and capabilities.
 */
package com.quarotec.androidp2pclientwithlt.new_module.net_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UiText;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.device.SimDevice;

public class NetSetActivityTest extends AppTestSupport {
    /** Opens the screen with the intent the settings hub's network row builds for a P2P camera. */
    static NetSetActivity open(int networkType, String caps) {
        // Marks the agreement accepted and lets startup work settle before the screen is built.
        GlobalData.isAgreementOk = true;
        idle(500);
        SimDevice.get("cam1");
        CommonDevice d = new CommonDevice();
        d.setIotId("cam1");
        d.setStatus(1);
        d.setChannelNumber(1);
        d.setExtraCapabilities(caps);
        d.setNetworkType(networkType);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NetSetActivity.class);
        i.putExtra("device", d);
        i.putExtra(NetSetActivity.ARG_LAN_OR_P2P, 0);
        // The extra idle lets the screen load NET from the device before the test reads its views.
        NetSetActivity a = Robolectric.buildActivity(NetSetActivity.class, i).setup().get();
        idle(500);
        return a;
    }

    @Test
    public void showsWifiConfigWithLanDnsAndReadsMtu() {
        NetSetActivity a = open(1, SimDevice.DEFAULT_CAPS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ip_address).getVisibility());
        assertEquals(a.getString(R.string.dhcp_auto), ((TextView) a.findViewById(R.id.tv_ip_config_mode)).getText().toString());
        assertEquals("192.168.1.101", ((TextView) a.findViewById(R.id.tv_ip_address)).getText().toString());
        assertEquals("8.8.8.8", ((TextView) a.findViewById(R.id.tv_dns2)).getText().toString());
        assertEquals("1500", ((TextView) a.findViewById(R.id.et_mtu_value)).getText().toString());
    }

    @Test
    public void savesMtuInsideItsRangeWithTheEditedConfig() {
        NetSetActivity a = open(0, SimDevice.DEFAULT_CAPS);
        TextView mtu = a.findViewById(R.id.et_mtu_value);
        // 1501 is rejected, so saving shows tip_out_of_range and NET keeps MTU 1500.
        mtu.setText("1501");
        a.findViewById(R.id.btn_ok).performClick();
        idle(500);
        assertEquals(a.getString(R.string.tip_out_of_range), ShadowToast.getTextOfLatestToast());
        assertTrue(SimDevice.get("cam1").config(0, "NET").contains("MTU=\"1500\""));

        // Switches to static addressing through the mode dialog; with MTU 1400 the save succeeds,
        // and the long idle covers the save and the network restart before the result is checked.
        a.findViewById(R.id.ll_ip_config_mode).performClick();
        idle(100);
        UiText.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.dhcp_no_auto));
        mtu.setText("1400");
        a.findViewById(R.id.btn_ok).performClick();
        idle(3500);
        assertEquals(a.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        String net = SimDevice.get("cam1").config(0, "NET");
        // The NET string must begin with the LAN element with DHCP 0, which shows the mode change
        // was sent along with the MTU.
        assertTrue(net, net.contains("MTU=\"1400\"") && net.startsWith("<NETWORK_CONFIG><LAN DHCP=\"0\""));
        assertEquals(1, SimDevice.get("cam1").networkRestarts);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deviceWithoutCapabilitiesIsRefusedAndCloses() {
        // Empty capabilities: a dialog shows at once and the screen finishes within 1.5 s.
        NetSetActivity a = open(0, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1500);
        assertTrue(a.isFinishing());
    }
}
