/*
 * Tests RegionInvadeSetActivity2 against the SimDevice cam1 and holds static helpers that the
 * other screen tests import. device builds a CommonDevice, binding reads an activity's view
 * binding, find and clickInDialog locate and click text in the top dialog, and tap toggles a
 * switch and idles. The first test sets each option through dialogs, switches and the seek bar,
 * then checks the attributes saved to PD. The second checks which screen each time row opens, and
 * that a file picked from the audio list is written and played.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2Binding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.IPCAudioFilesManageActivity;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_light_set.AlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set.PushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_voice_set.VoiceTimeSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.device.SimDevice;

public class RegionInvadeSetActivity2Test extends AppTestSupport {

    /** The device as AlarmActivity hands it on. */
    public static CommonDevice device(String iotId, String caps) {
        CommonDevice d = new CommonDevice();
        d.setIotId(iotId);
        // Online with one channel; a test that needs an offline device changes the status
        // afterwards.
        d.setStatus(1);
        d.setChannelNumber(1);
        d.setExtraCapabilities(caps);
        return d;
    }

    public static <T> T binding(Activity a) throws Exception {
        // Reads the private mViewBinding declared on BaseActivity by reflection; the cast to T is
        // unchecked, so a wrong binding type fails only where the caller uses it.
        Field f = com.framework.common_lib.base.BaseActivity.class.getDeclaredField("mViewBinding");
        f.setAccessible(true);
        return (T) f.get(a);
    }

    /** Clicks the item with this text in the dialog on top. */
    public static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the top dialog is not showing or lacks the text, naming the text in the
        // failure.
        assertTrue(d.isShowing());
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    public static View find(View v, String text) {
        // Depth-first from v through every descendant, returning the first TextView whose text
        // equals the string, or null; buttons match too since Button extends TextView.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** A user's tap on a switch (it turns, then tells its listener). */
    public static void tap(com.suke.widget.SwitchButton sb) {
        sb.toggle();
        // 400 ms of idle time lets the listener's work reach the device.
        idle(400);
    }

    private RegionInvadeSetActivity2 open(String caps) {
        Intent i = new Intent().putExtra("device", device("cam1", caps));
        RegionInvadeSetActivity2 a = Robolectric.buildActivity(RegionInvadeSetActivity2.class, i).setup().get();
        // 1500 ms lets the screen load PD from the device before the test reads its views.
        idle(1500);
        return a;
    }

    @Test
    public void settingsFromMenusAreSaved() throws Exception {
        RegionInvadeSetActivity2 a = open("alarm_pd,veh_car,alarm_led,humantrack,zoom_track");
        ActivityHumandetectSet2Binding b = binding(a);
        // Starting values come from cam1's stored PD: sensitivity 50 and the alarm enabled.
        assertEquals("50", b.tvSensitivitySeekBarValue.getText().toString());
        assertTrue(b.sbEnableRegionInvade.isChecked());
        b.llDefenceTime.performClick();
        clickInDialog("Armed during the day");
        b.llWarningPushSet.performClick();
        clickInDialog("Disabled");
        b.llRedBlueTimeSet.performClick();
        // With the red-blue light switch off, its time row offers no dialog with the night choice;
        // once the switch is on, the row opens it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Armed during the night") != null);
        tap(b.sbEnableRedBlueLight);
        b.llRedBlueTimeSet.performClick();
        clickInDialog("Armed during the night");
        tap(b.sbEnableAudioSet);
        b.llAudioTimeSet.performClick();
        clickInDialog("Armed all day");
        b.llAudioTimes.performClick();
        clickInDialog("3");
        b.llAudioInterval.performClick();
        clickInDialog("10");
        tap(b.sbCar);
        tap(b.sbEnableAutoZoom);
        tap(b.sbEnableHumanAutoZoom);
        // Progress 7 is saved as Sensitivity 7.
        b.mdSenseSeekBar.setProgress(7);
        assertEquals("Armed during the day", b.tvDefenceTimeChoice.getText().toString());
        b.btnOk.performClick();
        idle(500);
        String pd = SimDevice.get("cam1").config(0, "PD");
        // Each attribute matches a choice made above, such as day arming, push disabled, three
        // times, interval 10, sensitivity 7 and both tracking switches; the failure message shows
        // the whole PD.
        for (String s : new String[]{"EnableDay=\"1\"", "EnableNight=\"0\"", "alarm_push=\"0\"", "alarm_led_enable=\"3\"", "Type=\"17\"",
                "Sensitivity=\"7\"", "change_time_track_enable=\"1\"", "track_human_enable=\"1\"", "Times=\"3\"", "Intervel=\"10\""})
            assertTrue(s + " in " + pd, pd.contains(s));
        // Splitting on the element opening gives one more piece than there are elements, so minus
        // one counts them; six are expected.
        assertEquals(6, pd.split("<d ").length - 1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void customTimeRowsOpenTheirScreensAndFileListSetsVoice() throws Exception {
        // dog.mp3 joins the default voice, so the file list has a second row at index 1.
        SimDevice.get("cam1").audioFiles.put("/opt/ch/dog.mp3", null);
        RegionInvadeSetActivity2 a = open(SimDevice.DEFAULT_CAPS + ",alarm_led");
        ActivityHumandetectSet2Binding b = binding(a);
        tap(b.sbEnableRedBlueLight);
        tap(b.sbEnableAudioSet);
        // Pairs each row with the screen it must open; the light and audio switches are turned on
        // first so their time rows respond.
        View[] rows = {b.llDefenceTime, b.llWarningPushSet, b.llRedBlueTimeSet, b.llAudioTimeSet, b.llDrawRectSet};
        Class<?>[] screens = {DefenderTimeSetActivity.class, PushTimeSetActivity.class, AlarmLightTimeSetActivity.class, VoiceTimeSetActivity.class, RegionDrawActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        b.llAudioFileSet.performClick();
        // The audio file row starts its screen for a result, so the intent comes from the
        // for-result queue rather than the plain started list.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        IPCAudioFilesManageActivity list = Robolectric.buildActivity(IPCAudioFilesManageActivity.class, pick).setup().get();
        idle(500);
        android.widget.ListView lv = (android.widget.ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 starts checked; clicking row 1 sets result code 1, and passing that result back
        // makes the settings screen write dog.mp3 into PD and play it.
        assertEquals(0, lv.getCheckedItemPosition());
        shadowOf(lv).performItemClick(1);
        assertEquals(1, shadowOf(list).getResultCode());
        shadowOf(a).receiveResult(pick, 1, shadowOf(list).getResultIntent());
        idle(1000);
        assertTrue(SimDevice.get("cam1").config(0, "PD").contains("FileName=\"/opt/ch/dog.mp3\""));
        assertEquals("/opt/ch/dog.mp3", SimDevice.get("cam1").lastPlayed);
    }
}
