/*
 * Tests OverStepSetActivity2 against the SimDevice cam3. It checks the gate config's audio file,
 * then that the audio row opens CustomAlarmPyrotechnicActivity with TYPE_OVER_STEP and the draw
 * row opens OverStepDrawActivity. On the draw screen it adds a boundary line, drags its start
 * point, changes its direction, deletes it and adds it again. After each step it checks the line's
 * coordinates on BoundaryLineView.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

import static com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOverStepDrawBinding;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityStepOverSet2Binding;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.BoundaryLineView;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.LineBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.device.SimDevice;

public class OverStepSetActivity2Test extends AppTestSupport {

    @Test
    public void loadsGateThenEditsBoundaryLineAndOpensVoice() throws Exception {
        OverStepSetActivity2 a = Robolectric.buildActivity(OverStepSetActivity2.class,
                new Intent().putExtra("device", device("cam3", SimDevice.DEFAULT_CAPS))).setup().get();
        idle(500);
        // The loaded gate is held in a static field on the screen, readable right after setup.
        assertEquals("/opt/ch/attention.mp3", OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName);
        ActivityStepOverSet2Binding b = binding(a);
        b.llAudioFileSet.performClick();
        Intent voice = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomAlarmPyrotechnicActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(CustomAlarmPyrotechnicActivity.TYPE_OVER_STEP, voice.getIntExtra("custom_alarm_time_intent_key", 0));
        b.llDrawLineSet.performClick();
        OverStepDrawActivity d = Robolectric.buildActivity(OverStepDrawActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idle(500);
        ActivityOverStepDrawBinding db = binding(d);
        BoundaryLineView v = db.boundaryLineView;
        // Draws the view once into a bitmap of its own size before lines are added.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        db.btnAddLine.performClick();
        LineBean line = v.getAllLine().get(0);
        assertEquals(60, line.getStartPoint().getPointCenterX());
        assertEquals(v.getHeight() / 2, line.getEndPoint().getPointCenterY());
        assertEquals(2, line.getDirection());
        long t = SystemClock.uptimeMillis();
        // The drag begins at (60, h/2), where the new line's start point was placed, and ends at
        // (100, 40), where the start point must then sit.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 40, 0));
        assertEquals(100, line.getStartPoint().getPointCenterX());
        assertEquals(40, line.getStartPoint().getPointCenterY());
        // Changing direction takes the line from 2 to 0.
        db.btnChangeDirection.performClick();
        assertEquals(0, line.getDirection());
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        db.btnDeleteLine.performClick();
        // The same LineBean is read after delete: start x and end y are both 0, so their sum is 0,
        // and adding again sets start x back to 60 on that same object.
        assertEquals(0, line.getStartPoint().getPointCenterX() + line.getEndPoint().getPointCenterY());
        db.btnAddLine.performClick();
        assertEquals(60, line.getStartPoint().getPointCenterX());
    }
}
