/*
 * Tests PyrotechnicSetActivity2 and its RegionDrawActivity against the SimDevice cam2, which share
 * state through the static PyrotechnicSetActivity2.smartAnalyseResponse. The first test seeds that
 * field by hand and shows that an offline device makes the draw screen finish without changing
 * drawrect or the four stored points. The second loads the FIRE config, turns the alarm on and
 * checks the audio row's intent. It then draws a triangle, enables drawing and saves it to the
 * device.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set;

import static com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicDrawBinding;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicSetBinding;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set.RegionDrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import standin.device.SimDevice;

public class PyrotechnicSetActivity2Test extends AppTestSupport {

    @Test
    public void offlineDrawScreenClosesAndLeavesTheStoredAreaAlone() throws Exception {
        // Seeded from cam2's FIRE XML because no settings screen runs in this test; drawrect is
        // set to true so the later check can show it stayed.
        PyrotechnicSetActivity2.smartAnalyseResponse = (NetSDK_FlameAndFlumesAlarm) NetSDK_FlameAndFlumesAlarm.fromXML(SimDevice.get("cam2").config(0, "FIRE"));
        PyrotechnicSetActivity2.smartAnalyseResponse.drawrect = true;
        CommonDevice d = device("cam2", SimDevice.DEFAULT_CAPS);
        // Status 0 marks the device offline, unlike the status 1 that device() sets.
        d.setStatus(0);
        ActivityController<RegionDrawActivity> c = Robolectric.buildActivity(RegionDrawActivity.class, new Intent().putExtra("device", d)).setup();
        idle(1600);
        assertTrue(c.get().isFinishing());
        // Pausing runs the screen's pause path, after which the stored area must still hold four
        // points.
        c.pause();
        assertTrue(PyrotechnicSetActivity2.smartAnalyseResponse.drawrect);
        assertEquals(4, PyrotechnicSetActivity2.smartAnalyseResponse.mPolygonPoints.size());
    }

    @Test
    public void loadsFireConfigThenDrawsAreaAndOpensVoice() throws Exception {
        PyrotechnicSetActivity2 a = Robolectric.buildActivity(PyrotechnicSetActivity2.class,
                new Intent().putExtra("device", device("cam2", SimDevice.DEFAULT_CAPS))).setup().get();
        idle(500);
        assertEquals(4, PyrotechnicSetActivity2.smartAnalyseResponse.mPolygonPoints.size());
        ActivityPyrotechnicSetBinding b = binding(a);
        assertFalse(b.sbEnablePyrotechnic.isChecked());
        tap(b.sbEnablePyrotechnic);
        // (?s) lets .* span line breaks, and [^>]* keeps the match inside the root element's
        // opening tag, so Enable 1 must be on FlameAndFlumesAlarm itself.
        assertTrue(SimDevice.get("cam2").config(0, "FIRE").matches("(?s)<FlameAndFlumesAlarm[^>]* Enable=\"1\".*"));
        b.llAudioFileSet.performClick();
        Intent voice = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomAlarmPyrotechnicActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("/opt/ch/attention.mp3", voice.getStringExtra(CustomAlarmPyrotechnicActivity.ARG_SELECT_AUDIO_FILE));
        assertEquals(CustomAlarmPyrotechnicActivity.TYPE_PYROTECHNIC, voice.getIntExtra("custom_alarm_time_intent_key", 0));
        b.llDrawRectSet.performClick();
        RegionDrawActivity d = Robolectric.buildActivity(RegionDrawActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ActivityPyrotechnicDrawBinding db = binding(d);
        // the screen reads its points on a thread of its own, then posts them to the main thread
        for (int i = 0; i < 100 && db.drawAreaView0.mPoints.size() < 4; i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertEquals(4, db.drawAreaView0.mPoints.size());
        // Replaces the points with a triangle; after enabling and OK, FIRE has drawrect 1 and its
        // polygon ends with (50, 90), the last point given, and the screen finishes.
        db.drawAreaView0.resetPoints(Arrays.asList(new Point(10, 10), new Point(90, 10), new Point(50, 90)));
        tap(db.sbEnableDrawRect);
        db.btnOk.performClick();
        idle(500);
        String fire = SimDevice.get("cam2").config(0, "FIRE");
        assertTrue(fire, fire.contains("drawrect=\"1\"") && fire.contains("<Point x=\"50\" y=\"90\"/></Polygon>"));
        assertTrue(d.isFinishing());
    }
}
