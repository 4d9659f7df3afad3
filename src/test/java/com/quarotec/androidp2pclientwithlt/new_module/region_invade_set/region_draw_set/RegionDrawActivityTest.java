/*
 * Robolectric tests of the region-drawing screen, run against the simulated cloud and camera. Taps
 * add polygon points to the draw view. The OK button checks the polygon and writes it into the
 * camera's stored "PD" XML. Pausing leaves the edits in the static
 * RegionInvadeSetActivity2.smartAnalyseResponse, which the tests read back. openFromSettings
 * reaches the screen the way a user does, through the intrusion settings screen, so the draw
 * screen starts from the intent that screen builds.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set;

import static com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aliyun.iotx.linkvisual.media.video.player.BasePlayer;
import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2Binding;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityRegionDrawBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.RealStreamPlayerFragment;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.cloud.Cloud;
import standin.device.SimDevice;

public class RegionDrawActivityTest extends AppTestSupport {

    /**
     * Sends DOWN then UP at the same point and the same timestamp, so the view sees one short tap;
     * x and y are in the view's own pixel coordinates.
     */
    static void tapAt(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private ActivityController<RegionDrawActivity> openFromSettings() throws Exception {
        Cloud.get().addDevice(null, "cam1", "pk", "dn1", "Door");
        RegionInvadeSetActivity2 set = Robolectric.buildActivity(RegionInvadeSetActivity2.class,
                new Intent().putExtra("device", device("cam1", SimDevice.DEFAULT_CAPS))).setup().get();
        // Gives the settings screen time to finish its device calls before the draw-rect row is
        // clicked.
        idle(1500);
        ((ActivityHumandetectSet2Binding) binding(set)).llDrawRectSet.performClick();
        // The draw screen is built from the very intent the settings screen fired, so it carries
        // whatever extras that screen put in.
        ActivityController<RegionDrawActivity> c = Robolectric.buildActivity(RegionDrawActivity.class, shadowOf(set).getNextStartedActivity()).setup();
        idle(500);
        // the screen reads its points on a thread of its own, then posts them to the main thread
        for (int i = 0; i < 100 && ((ActivityRegionDrawBinding) binding(c.get())).drawAreaView0.mPoints.isEmpty(); i++) {
            // The sleep lets the reading thread run and idle then runs what it posted; after 100
            // rounds (about 2 s of sleep) the loop gives up and returns, and the point-count
            // asserts fail instead.
            Thread.sleep(20);
            idle(50);
        }
        return c;
    }

    @Test
    public void drawPolygonOnLivePictureAndSave() throws Exception {
        RegionDrawActivity a = openFromSettings().get();
        ActivityRegionDrawBinding b = binding(a);
        RealStreamPlayerFragment f = (RealStreamPlayerFragment) a.getSupportFragmentManager().findFragmentById(R.id.video_player_frag);
        assertEquals(BasePlayer.STATE_READY, f.player.getPlayState());
        // The screen opens with the four corner points of the default rectangle, the same list
        // that clearing restores below.
        assertEquals(4, b.drawAreaView0.mPoints.size());
        View v = b.drawAreaView0;
        // Six taps at 20% to 70% of the width, across the middle, add six points: 4 + 6 = 10.
        for (int i = 0; i < 6; i++) tapAt(v, v.getWidth() * (0.2f + i * 0.1f), v.getHeight() * 0.5f);
        assertEquals(10, b.drawAreaView0.mPoints.size());
        // A seventh tap is refused because 10 is the limit, so the count stays 10 and the
        // point-limit toast is shown.
        tapAt(v, v.getWidth() * 0.5f, v.getHeight() * 0.8f);
        idle(100);
        assertEquals(10, b.drawAreaView0.mPoints.size());
        assertNotNull(find(ShadowToast.getLatestToast().getView(), a.getString(R.string.polygon_point_limit)));
        // Clearing resets to the default rectangle (0,0), (100,0), (100,100), (0,100), not to an
        // empty list.
        b.btnClearLines.performClick();
        assertEquals(Arrays.asList(new Point(0, 0), new Point(100, 0), new Point(100, 100), new Point(0, 100)), b.drawAreaView0.mPoints);
        b.drawAreaView0.resetPoints(Arrays.asList(new Point(10, 10), new Point(90, 10), new Point(50, 90)));
        // Turns drawing on, so the saved XML carries drawrect="1".
        tap(b.sbEnableDrawRect);
        b.btnOk.performClick();
        idle(500);
        // Reads the PD XML stored for channel 0 of the simulated camera after the save.
        String pd = SimDevice.get("cam1").config(0, "PD");
        assertTrue(pd, pd.contains("drawrect=\"1\"") && pd.contains("<Polygon><Point x=\"10\" y=\"10\"/><Point x=\"90\" y=\"10\"/><Point x=\"50\" y=\"90\"/></Polygon>"));
        // A save that succeeds also closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineScreenClosesAndLeavesTheStoredAreaAlone() throws Exception {
        // Seeds the shared response from the camera's stored PD and sets drawrect, so the test can
        // check that the offline screen changes neither.
        RegionInvadeSetActivity2.smartAnalyseResponse = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(SimDevice.get("cam1").config(0, "PD"));
        RegionInvadeSetActivity2.smartAnalyseResponse.drawrect = true;
        CommonDevice d = device("cam1", SimDevice.DEFAULT_CAPS);
        // With status 0 the screen closes by itself within the 1.6 s idle below.
        d.setStatus(0);
        ActivityController<RegionDrawActivity> c = Robolectric.buildActivity(RegionDrawActivity.class, new Intent().putExtra("device", d)).setup();
        idle(1600);
        assertTrue(c.get().isFinishing());
        // Pausing the already closing screen must leave the stored area as it was: drawrect still
        // true and still the 4 stored points.
        c.pause();
        assertTrue(RegionInvadeSetActivity2.smartAnalyseResponse.drawrect);
        assertEquals(4, RegionInvadeSetActivity2.smartAnalyseResponse.mPolygonPoints.size());
    }

    @Test
    public void fewOrCrossingPointsAreRefusedAndLeavingKeepsEdits() throws Exception {
        ActivityController<RegionDrawActivity> c = openFromSettings();
        ActivityRegionDrawBinding b = binding(c.get());
        tap(b.sbEnableDrawRect);
        // Two points cannot form a polygon, so OK only shows the too-few-lines toast.
        b.drawAreaView0.resetPoints(Arrays.asList(new Point(10, 10), new Point(90, 10)));
        b.btnOk.performClick();
        assertEquals(c.get().getString(R.string.tip_more_polygon_line), ShadowToast.getTextOfLatestToast());
        // In this order the edges (0,0)-(100,100) and (100,0)-(0,100) cross, so OK shows the
        // intersection dialog; the camera's PD still has drawrect="0", showing that neither
        // refused save reached the device.
        b.drawAreaView0.resetPoints(Arrays.asList(new Point(0, 0), new Point(100, 100), new Point(100, 0), new Point(0, 100)));
        b.btnOk.performClick();
        idle(500);
        assertTrue(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), c.get().getString(R.string.tip_intersection_lines)) != null);
        assertTrue(SimDevice.get("cam1").config(0, "PD").contains("drawrect=\"0\""));
        // An unsaved triangle; after pause the shared response holds it, with the third point's y
        // kept as the string "80", and drawrect stays on.
        b.drawAreaView0.resetPoints(Arrays.asList(new Point(20, 20), new Point(80, 20), new Point(80, 80)));
        c.pause();
        assertEquals("80", RegionInvadeSetActivity2.smartAnalyseResponse.mPolygonPoints.get(2).y);
        assertTrue(RegionInvadeSetActivity2.smartAnalyseResponse.drawrect);
    }
}
