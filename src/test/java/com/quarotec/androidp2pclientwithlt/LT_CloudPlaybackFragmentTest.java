/*
 * Drives the cloud-storage playback fragment of VideoPlayBackActivity under Robolectric against
 * the Cloud singleton, and provides static helpers that the SD-card playback test reuses.
 * seedLoggedIn creates an account with one camera and logs it in through a login request, and
 * playbackIntent builds the intent the screen opens with. The @Before method adds two cloud files
 * for today and starts the activity, so each test begins with today's files listed and the first
 * one playing. Tests reach private state through field, wait for worker threads with settle, and
 * find dialog views by their text with find and clickText.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.media.video.player.HlsPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import standin.cloud.Cloud;

public class LT_CloudPlaybackFragmentTest extends AppTestSupport {
    /**
     * Uid of the one camera that both playback tests open.
     */
    static final String IOT = "cam1";
    /**
     * Midnight today in epoch seconds, with milliseconds zeroed, so the file at day0 + 3600 is
     * listed as "01:00:00".
     */
    long day0;
    ActivityController<VideoPlayBackActivity> ctl;

    /** An account with one camera, logged in to the cloud as the app would be after login. */
    static void seedLoggedIn() {
        GlobalData.isAgreementOk = true;
        idle(500);
        // The account and device go into the shared Cloud singleton, and the password here must
        // match the login params below.
        Cloud.get().addAccount("u@x.com", "pw1234");
        Cloud.get().addDevice("u@x.com", IOT, "pk", "dn1", "Front door");
        Map<String, Object> p = new HashMap<>();
        p.put("account", "u@x.com");
        p.put("password", "pw1234");
        // Login returns an authCode in its data, and handing it to iotLogin completes the IoT
        // session; every caller builds the activity only after this.
        JSONObject t = (JSONObject) Cloud.get().request(new IoTRequestBuilder().setPath("/account/login").setParams(p).build()).getData();
        Cloud.get().iotLogin(t.getString("authCode"));
    }

    /** The intent the device list's cloud entry builds; the time zone puts the device in the phone's zone. */
    static Intent playbackIntent() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPlayBackActivity.class);
        i.putExtra("ARG_PLAY_TITLE", "Front door");
        i.putExtra("ARG_SERIAL_ID", IOT);
        i.putExtra("ARG_PLAY_CHANNEL", 0);
        // Adds the phone's current UTC offset in minutes to 720; at UTC+8 that is 480, giving
        // 1200, and in UTC it stays 720.
        i.putExtra("ARG_TIME_ZONE", 720 + TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        i.putExtra("ARG_D_FOUR_ZERO", false);
        i.putExtra("ARG_REPLAY_SPEED", true);
        i.putExtra("ARG_DEVICE_CLOUD_STATE", 1);
        return i;
    }

    static <T extends View> List<T> find(View root, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        // A view matches when it is of the wanted type and, if text is given, is a TextView whose
        // text equals it exactly; roots are added before their children, so results come in
        // depth-first order.
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) out.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
        return out;
    }

    static void clickText(Dialog d, String text) {
        // Clicks the first match in the dialog's decor view; when no view has that text, get(0)
        // throws IndexOutOfBoundsException.
        find(d.getWindow().getDecorView(), TextView.class, text).get(0).performClick();
    }

    @Before
    public void open() {
        seedLoggedIn();
        Cloud.get().setCloudBought(IOT, true);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        day0 = c.getTimeInMillis() / 1000;
        // Two files today: 01:00 to 01:10 with 300000 bytes, which the download test checks, and
        // 02:00 to 02:30 with 1000 bytes.
        Cloud.get().addRecord(IOT, day0 + 3600, day0 + 4200, 1, new byte[300000]);
        Cloud.get().addRecord(IOT, day0 + 7200, day0 + 9000, 0, new byte[1000]);
        ctl = Robolectric.buildActivity(VideoPlayBackActivity.class, playbackIntent()).setup();
        // Lets the file list load and the first file start before any test runs.
        idle(1000);
    }

    LT_CloudPlaybackFragment frag() {
        return (LT_CloudPlaybackFragment) ctl.get().getSupportFragmentManager().findFragmentById(R.id.playback_container);
    }

    RecyclerView list() {
        RecyclerView rv = ctl.get().findViewById(R.id.lv_cloud_files);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1600);
        return rv;
    }

    HlsPlayer player() {
        // mPlayer is private, so it is read by reflection; the cast expects the fragment to play
        // through an HlsPlayer.
        return (HlsPlayer) field(frag(), "mPlayer");
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own runtime class, not its superclasses;
            // any failure becomes an AssertionError, so callers need no throws clause.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void opensOnTheDaysCloudFilesAndPlaysTheFirst() {
        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("01:00:00", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(frag().mCloudFiles.get(0).isPlaying);
        assertEquals(3, player().getPlayState());
        assertEquals(2, frag().recordDataList.size());
    }

    /** Lets background tasks (seek wait, download) finish and their results reach the main looper. */
    static void settle(int times) {
        for (int i = 0; i < times; i++) {
            try {
                // Sleeps in real time so worker threads can progress, then idles the main looper
                // so the results they posted run; an interrupt ends the loop early without error.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            idle(100);
        }
    }

    static void dirs() {
        // Creates the thumbnail folder with any missing parents; the snapshot and download tests
        // call it before using the media folders.
        new File(com.quarotec.androidp2pclientwithlt.utils.ExtraFunc.DCIM_VIDEO_THUMB).mkdirs();
    }

    @Test
    public void rowTapBarDragZoomAndEndOfFileChangeTheFile() {
        list().getChildAt(1).performClick();
        // The tapped second row must start playing, and when its stream ends the test expects
        // index 0 to take over.
        settle(5);
        assertTrue(frag().mCloudFiles.get(1).isPlaying);
        player().endOfStream();
        settle(5);
        assertTrue(frag().mCloudFiles.get(0).isPlaying);
        // Dropping the bar at day0 + 7500 lands 300 s into the 02:00 file, so that file plays and
        // the position is 300000 ms, within 2 s.
        frag().onBarMoveListener.OnBarMoveFinish(0, 0, (day0 + 7500) * 1000);
        settle(5);
        assertTrue(frag().mCloudFiles.get(1).isPlaying);
        assertEquals(300000, player().getCurrentPosition(), 2000);
        // The time bar's private span is read before zooming in, and one zoom-in click must halve
        // it exactly.
        long span = (Long) field(frag().mScalableTimebarView, "span");
        ctl.get().findViewById(R.id.btn_zoom_in).performClick();
        assertEquals(span / 2, (long) (Long) field(frag().mScalableTimebarView, "span"));
    }

    @Test
    public void downloadsAFileWithProgressAndOpensIt() {
        dirs();
        list().getChildAt(0).findViewById(R.id.btn_download).performClick();
        idle(100);
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // 300000 bytes is 300000 / 1048576, about 0.286 MB, shown rounded as 0.29MB at the end of
        // the confirm message.
        assertTrue(shadowOf(ask).getMessage().toString().endsWith("0.29MB"));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tip = d.findViewById(R.id.tv_tip_text);
        // The download runs off the main thread; up to 50 settle rounds, at least 5 s of real
        // time, wait for the success text before the asserts.
        for (int i = 0; i < 50 && !tip.getText().toString().equals(ctl.get().getString(R.string.cloud_download_success)); i++) settle(1);
        assertEquals(ctl.get().getString(R.string.cloud_download_success), tip.getText().toString());
        assertEquals(100, ((android.widget.ProgressBar) d.findViewById(R.id.pb_progress)).getProgress());
        clickText(d, ctl.get().getString(R.string.cloud_file_view));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleVideoPlayer2Activity.class.getName(), next.getComponent().getClassName());
        // The player screen is handed the downloaded file's path, and all 300000 bytes must be on
        // disk there.
        assertEquals(300000, new File(next.getStringExtra("ARG_VIDEO_PATH")).length());
    }

    @Test
    public void snapshotRecordPauseAndMute() {
        dirs();
        File dir = new File(com.quarotec.androidp2pclientwithlt.utils.ExtraFunc.DCIM_VIDEO);
        int before = dir.list().length;
        frag().portrait_ctrl_btn0.performClick();
        frag().portrait_ctrl_btn1.performClick();
        // The second button toggles recording: the first press sets isRecording and the second
        // clears it, and the snapshot plus the recording add two files.
        assertTrue(frag().isRecording);
        frag().portrait_ctrl_btn1.performClick();
        assertFalse(frag().isRecording);
        assertEquals(before + 2, dir.list().length);
        frag().portrait_ctrl_btn2.performClick();
        assertTrue((Boolean) field(frag(), "isPaused"));
        frag().portrait_ctrl_btn3.performClick();
        assertEquals(0f, player().getVolume(), 0);
    }

    @Test
    public void pickedDateLoadsThatDay() {
        // A file for yesterday from 00:10 to 00:15 with no data, found only after picking that
        // date in portrait_ctrl_btn4's calendar dialog.
        Cloud.get().addRecord(IOT, day0 - 86400 + 600, day0 - 86400 + 900, 0, null);
        frag().portrait_ctrl_btn4.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis((day0 - 86400) * 1000);
        ((com.applikeysolutions.cosmocalendar.view.CalendarView) d.findViewById(R.id.calendar_view)).getSelectionManager().toggleDay(new com.applikeysolutions.cosmocalendar.model.Day(y));
        clickText(d, ctl.get().getString(R.string.ok));
        settle(5);
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(frag().mCloudFiles.get(0).isPlaying);
    }

    @Test
    public void rotationGoesFullscreenTapTogglesControlsAndBackReturns() {
        RuntimeEnvironment.setQualifiers("+land");
        ctl.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle(100);
        assertTrue(ctl.get().isInFullScreen);
        assertEquals(View.GONE, ctl.get().findViewById(R.id.id_toolbar_normal).getVisibility());
        // In fullscreen a tap on the video hides the overlay controls.
        frag().render_view0.performClick();
        assertFalse(frag().isFullScreenCtrlShow);
        frag().fullscreen_back.performClick();
        assertEquals(1, ctl.get().getRequestedOrientation());
        // Rotating back to portrait must leave fullscreen and show the normal toolbar again.
        RuntimeEnvironment.setQualifiers("+port");
        ctl.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertFalse(ctl.get().isInFullScreen);
        assertEquals(View.VISIBLE, ctl.get().findViewById(R.id.id_toolbar_normal).getVisibility());
    }

    @Test
    public void aWantedTimeBetweenTwoFilesStartsTheNextFileAtItsBeginning() {
        // The activity from the @Before method is torn down before a second one is built with
        // other extras.
        ctl.pause().stop().destroy();
        // 5000 s after midnight is 01:23:20, after the first file ends at 01:10 and before the
        // second starts at 02:00, so the second file must start at its beginning with no pending
        // seek.
        ctl = Robolectric.buildActivity(VideoPlayBackActivity.class, playbackIntent().putExtra(LT_CloudPlaybackFragment.ARG_WANT_PLAY_TIME, (day0 + 5000) * 1000)).setup();
        settle(3);
        assertTrue(frag().mCloudFiles.get(1).isPlaying);
        assertEquals(0, frag().needSeekTimeInMillis);
    }

    @Test
    public void aDayWithoutFilesSaysSo() {
        ctl.pause().stop().destroy();
        Cloud.get().addDevice("u@x.com", "cam2", "pk", "dn2", "Yard");
        Cloud.get().setCloudBought("cam2", true);
        // cam2 has storage bought but no files, so the day's list is empty and a
        // tip_record_not_found alert is expected.
        ctl = Robolectric.buildActivity(VideoPlayBackActivity.class, playbackIntent().putExtra("ARG_SERIAL_ID", "cam2")).setup();
        settle(3);
        assertEquals(ctl.get().getString(R.string.tip_record_not_found), shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
