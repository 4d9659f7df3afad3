/*
 * Exercises the SD-card tab of VideoPlayBackActivity under Robolectric against SimDevice records
 * and the Cloud singleton. open logs in through the cloud test's seedLoggedIn and stores two
 * recordings for today on the camera. It then starts the activity and clicks the SD-card button;
 * after that, frag reads the fragment in playback_container and player reaches into its channel.
 * Each test drives buttons, alarm rows or player callbacks and checks records, alarm rows, play
 * state or saved files. The tests lean on the cloud test's settle, find, field and dirs helpers.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import standin.device.SimDevice;

public class LTSDCardPlaybackFragmentTest extends AppTestSupport {
    /**
     * Local midnight of today in epoch seconds, set by open; record times are offsets from it, so
     * day0 + 3600 is 01:00 and day0 + 7200 is 02:00.
     */
    long day0;
    ActivityController<VideoPlayBackActivity> ctl;

    /** Opens the playback screen from the device list's intent (or another one) and turns to the SD-card tab. */
    void open(Intent intent) {
        LT_CloudPlaybackFragmentTest.seedLoggedIn();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        day0 = c.getTimeInMillis() / 1000;
        // The records are added before the activity is built, since the tests expect them loaded
        // as soon as the tab opens; the second one, typed 2 and tagged, is the one later seen as
        // the single alarm row.
        SimDevice d = SimDevice.get(LT_CloudPlaybackFragmentTest.IOT);
        d.addRecord(0, day0 + 3600, day0 + 4200, 0, null);
        d.addRecord(0, day0 + 7200, day0 + 7260, 2, "md");
        ctl = Robolectric.buildActivity(VideoPlayBackActivity.class, intent).setup();
        idle(500);
        // The activity first shows the cloud fragment, which the cloud test casts without any
        // click, so this click is what puts LTSDCardPlaybackFragment in playback_container.
        ctl.get().findViewById(R.id.btn_sd_card_record).performClick();
        LT_CloudPlaybackFragmentTest.settle(10);
    }

    LTSDCardPlaybackFragment frag() {
        // Valid only after open has clicked the SD-card tab; before that the cast would meet the
        // cloud fragment and fail.
        return (LTSDCardPlaybackFragment) ctl.get().getSupportFragmentManager().findFragmentById(R.id.playback_container);
    }

    VodPlayer player() {
        return frag().mPlayChn.player;
    }

    RecyclerView alarms() {
        RecyclerView rv = ctl.get().findViewById(R.id.lv_alarm_list);
        // Measuring and laying out at a fixed 1080 x 1600 makes RecyclerView create its row views,
        // which getChildAt needs; without a layout pass it has no children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1600);
        return rv;
    }

    @Test
    public void nvrPlaybackLoadsTheDaysRecordsAndAlarmsFromTheDeviceAndPlays() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        // Both SD records come back but only one alarm row: of the two, only the record added with
        // type 2 and a tag is listed as an alarm.
        assertEquals(2, frag().recordDataList.size());
        assertEquals(1, alarms().getAdapter().getItemCount());
        assertEquals(3, player().getPlayState());
    }

    @Test
    public void cameraAlarmRowsComeFromTheCloudEventList() {
        Intent i = LT_CloudPlaybackFragmentTest.playbackIntent();
        // Without a channel extra the device is handled as a camera, whose alarm rows come from
        // cloud events instead of the device's records.
        i.removeExtra("ARG_PLAY_CHANNEL");
        LT_CloudPlaybackFragmentTest.seedLoggedIn();
        // The device is put into DeviceManager by hand, with the intent's time zone, because this
        // test builds the activity itself instead of going through open.
        DeviceManager.Device dev = new DeviceManager.Device();
        dev.uid = LT_CloudPlaybackFragmentTest.IOT;
        dev.timeZone = i.getIntExtra("ARG_TIME_ZONE", 0);
        DeviceManager.getInstance().devicesList.add(dev);
        // A cloud event one second old falls inside today, so it becomes the first alarm row,
        // whose title must be the fire_dete string.
        standin.cloud.Cloud.get().addEvent(LT_CloudPlaybackFragmentTest.IOT, 13001, System.currentTimeMillis() - 1000, "fire");
        ctl = Robolectric.buildActivity(VideoPlayBackActivity.class, i).setup();
        ctl.get().findViewById(R.id.btn_sd_card_record).performClick();
        LT_CloudPlaybackFragmentTest.settle(10);
        RecyclerView rv = alarms();
        assertEquals(ctl.get().getString(R.string.fire_dete), ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void alarmRowSeeksAndSpeedCycles() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        // The only alarm row is the 02:00 record, so the seek lands 7200 s into the day: 7200000
        // ms, within 2 s.
        alarms().getChildAt(0).performClick();
        idle(100);
        assertEquals(7200000, player().getCurrentPosition(), 2000);
        // One speed-up press shows "2X" before the speed_up text; the label then hides itself
        // within about 2 s, which idle(2100) covers.
        ctl.get().findViewById(R.id.btn_speed_up).performClick();
        assertEquals("2X " + ctl.get().getString(R.string.speed_up), frag().tv_speed.getText().toString());
        idle(2100);
        assertEquals(View.GONE, frag().tv_speed.getVisibility());
    }

    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Uses the latest Toast's own view when one is recorded and takes its first TextView;
        // otherwise it falls back to ShadowToast's recorded text.
        return t == null ? ShadowToast.getTextOfLatestToast() : LT_CloudPlaybackFragmentTest.find(t.getView(), TextView.class, null).get(0).getText().toString();
    }

    @Test
    public void snapshotShortRecordPauseAndMute() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        LT_CloudPlaybackFragmentTest.dirs();
        File dir = new File(com.quarotec.androidp2pclientwithlt.utils.ExtraFunc.DCIM_VIDEO);
        // Counted before the snapshot and the start and stop of recording, each of which is
        // expected to add one file, hence before + 2.
        int before = dir.list().length;
        frag().portrait_ctrl_btn0.performClick();
        frag().portrait_ctrl_btn1.performClick();
        frag().portrait_ctrl_btn1.performClick();
        assertEquals(before + 2, dir.list().length);
        idle(100);
        // Stopping a recording right after starting it still leaves a file but shows the
        // record_duration_too_short toast.
        assertEquals(ctl.get().getString(R.string.record_duration_too_short), toastText());
        frag().portrait_ctrl_btn2.performClick();
        assertTrue(frag().mPlayChn.isPaused);
        frag().portrait_ctrl_btn3.performClick();
        assertEquals(0f, player().getVolume(), 0);
    }

    @Test
    public void aStreamErrorRestartsPlayback() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        // The current stream ends and then an error is raised; within five settle rounds the
        // fragment must be back in play state 3.
        player().endOfStream();
        idle(100);
        player().raiseError(8, 1100, "stream lost");
        LT_CloudPlaybackFragmentTest.settle(5);
        assertEquals(3, player().getPlayState());
    }

    @Test
    public void aDeviceClockAnHourOffKeepsAlarmsAndRestartsOnTheRecordsTimes() {
        Intent i = LT_CloudPlaybackFragmentTest.playbackIntent();
        // Adds 60 minutes to the device's zone so its clock runs an hour off the phone's; in UTC
        // the extra becomes 720 + 0 + 60 = 780.
        open(i.putExtra("ARG_TIME_ZONE", i.getIntExtra("ARG_TIME_ZONE", 0) + 60));
        @SuppressWarnings("unchecked")
        List<RecordDataExistTimeSegment> clips = (List<RecordDataExistTimeSegment>)
                LT_CloudPlaybackFragmentTest.field(frag().mScalableTimebarView, "segments");
        // The last segment drawn on the time bar must start where the second record starts, so the
        // offset must not shift the bar against the records.
        assertEquals(frag().recordDataList.get(1).getStartTimeInMillisecond(), clips.get(clips.size() - 1).getStartTimeInMillisecond());
        alarms().getChildAt(0).performClick();
        idle(100);
        // The position after the alarm seek is kept, so the restart after the error can be checked
        // to resume at the same point within 2 s.
        long at = player().getCurrentPosition();
        player().endOfStream();
        idle(100);
        player().raiseError(8, 1100, "stream lost");
        LT_CloudPlaybackFragmentTest.settle(5);
        assertEquals(at, player().getCurrentPosition(), 2000);
    }

    @Test
    public void aDeviceWithoutARecordListEndsTheWait() {
        // Set before open so the device has no record list to give; the wait dialog must then be
        // gone and a tip_record_not_found alert shown.
        SimDevice.get(LT_CloudPlaybackFragmentTest.IOT).sdCard = false;
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        assertFalse(frag().wait_rec_list_dialog.isAdded());
        assertEquals(ctl.get().getString(R.string.tip_record_not_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pickedDateLoadsThatDaysRecordsAndAlarms() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        // A record for yesterday from 00:10 to 00:15, added after open, so it only shows up once
        // that date is picked in the calendar dialog from portrait_ctrl_btn5.
        SimDevice.get(LT_CloudPlaybackFragmentTest.IOT).addRecord(0, day0 - 86400 + 600, day0 - 86400 + 900, 2, "pd");
        frag().portrait_ctrl_btn5.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis((day0 - 86400) * 1000);
        ((CalendarView) d.findViewById(R.id.calendar_view)).getSelectionManager().toggleDay(new Day(y));
        LT_CloudPlaybackFragmentTest.clickText(d, ctl.get().getString(R.string.ok));
        LT_CloudPlaybackFragmentTest.settle(10);
        assertEquals(1, frag().recordDataList.size());
        assertEquals(1, alarms().getAdapter().getItemCount());
        // Yesterday has just this one record, which is also the one alarm, and its alarmType must
        // read 32.
        assertEquals(32, frag().mAlarmList.get(0).alarmType);
        assertEquals(3, player().getPlayState());
    }

    @Test
    public void noStreamWithinTheTimeOutRestartsPlayback() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        player().endOfStream();
        idle(100);
        alarms().getChildAt(0).performClick();
        player().endOfStream(); // the stream asked for by the tap never comes
        idle(100);
        // After the tap the player sits in state 4 while the fragment waits for a stream the test
        // never delivers.
        assertEquals(4, player().getPlayState());
        // the fragment waits 10 s of real time (WaitStreamTask sleeps on a worker thread), then starts again
        for (int i = 0; i < 150 && player().getPlayState() != 3; i++) LT_CloudPlaybackFragmentTest.settle(1);
        assertEquals(3, player().getPlayState());
    }

    @Test
    public void rotationGoesFullscreenAndBackAsksForPortrait() {
        open(LT_CloudPlaybackFragmentTest.playbackIntent());
        // Switching the qualifiers to landscape and passing the new configuration triggers the
        // fullscreen switch; fullscreen_back must then request orientation 1,
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        RuntimeEnvironment.setQualifiers("+land");
        ctl.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle(100);
        assertTrue(ctl.get().isInFullScreen);
        assertEquals(View.GONE, ctl.get().findViewById(R.id.id_toolbar_normal).getVisibility());
        frag().fullscreen_back.performClick();
        assertEquals(1, ctl.get().getRequestedOrientation());
    }
}
