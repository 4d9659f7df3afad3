/*
 * Checks the RTMP settings screen opened with ARG_UID. It shows the loaded STREAM config, and a
 * save with an empty server or stream id does not enable RTMP. A complete save writes the enable
 * flag, server and stream id, toasts and finishes. The protocol and stream chosen in bottom menus
 * survive a later save, and a save before any config has arrived does not finish the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.device.SimDevice;

public class RtmpSettingActivityTest extends SettingsTestSupport {
    @Test
    public void showsTheConfigRefusesEmptyFieldsAndSaves() {
        SimDevice d = seed("rtmp");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RtmpSettingActivity.class).putExtra("ARG_UID", UID);
        RtmpSettingActivity a = open(RtmpSettingActivity.class, i);
        // The device's config loads as disabled, port 1935 and app name "live".
        assertFalse(a.sb_enable.isChecked());
        assertEquals("1935", a.le_server_port.getInputString());
        assertEquals("live", a.le_app_name.getInputString());

        // With the switch on but the server and stream id empty, the save leaves rtmp_enable="0"
        // on the device and the screen open.
        a.sb_enable.setChecked(true);
        idle(500);
        a.btn_ok.performClick();
        idle(500);
        assertTrue(d.config(0, "STREAM").contains("rtmp_enable=\"0\""));
        assertFalse(a.isFinishing());

        // Once both fields are filled, the save writes the enable flag, server and stream id,
        // toasts success and finishes.
        a.le_server.setContent("rtmp.example.org");
        a.le_stream_id.setContent("cam1");
        a.btn_ok.performClick();
        idle(500);
        String cfg = d.config(0, "STREAM");
        assertTrue(cfg, cfg.contains("rtmp_enable=\"1\"") && cfg.contains("rtmp_server=\"rtmp.example.org\"") && cfg.contains("rtmp_streamid=\"cam1\""));
        assertTrue(toasted(a.getString(R.string.tip_set_success)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSaveKeepsTheLoadedProtocolAndStream() {
        SimDevice d = seed("rtmp");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RtmpSettingActivity.class).putExtra("ARG_UID", UID);
        RtmpSettingActivity a = open(RtmpSettingActivity.class, i);
        // The compatible protocol and the sub stream are chosen from bottom menus and saved.
        // Screen b then loads them and saves again untouched, and the config still holds
        // rtmp_type="1" and rtmp_streamno="1".
        a.le_proto_type.getInputEdit().performClick();
        menu(a.getString(R.string.proto_compatible));
        a.le_stream_type.getInputEdit().performClick();
        menu(a.getString(R.string.sub_stream_settings));
        a.btn_ok.performClick();
        idle(500);

        RtmpSettingActivity b = open(RtmpSettingActivity.class, i);
        b.btn_ok.performClick();
        idle(500);
        String cfg = d.config(0, "STREAM");
        assertTrue(cfg, cfg.contains("rtmp_type=\"1\"") && cfg.contains("rtmp_streamno=\"1\""));
    }

    @Test
    public void aSaveBeforeTheConfigArrivesSendsNothing() {
        SimDevice d = seed("rtmp");
        // The silent device never sends its config, so pressing OK does not finish the screen.
        d.silent = true;
        RtmpSettingActivity a = open(RtmpSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), RtmpSettingActivity.class).putExtra("ARG_UID", UID));
        a.btn_ok.performClick();
        assertFalse(a.isFinishing());
    }
}
