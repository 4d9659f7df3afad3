/*
 * Drives CustomAlarmPyrotechnicActivity with Robolectric against the SimDevice cam5, reaching it
 * normally through PyrotechnicSetActivity2's audio file row. The tests cover picking a device
 * voice and resetting it, and turning text into voice and uploading it. They also cover recording
 * by holding a button, the eight second recording limit, a device with no capabilities timing out,
 * and refusing file access. waitFor polls until an asynchronous result shows up, and rightIcon
 * tells which drawable marks a row as selected.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic;

import static com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmPyrotechnicBinding;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.device.SimDevice;

public class CustomAlarmPyrotechnicActivityTest extends AppTestSupport {

    /** Lets the app's worker threads and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 400 rounds, each idling the looper for 200 ms and sleeping 10 ms for real
        // so background threads can move on; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(200);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens the screen the way a user does: prepares storage folders, optionally grants
     * MANAGE_EXTERNAL_STORAGE, adds dog.mp3 to cam5's files, then clicks the settings screen's
     * audio row and starts the activity it launched; with storage false the permission is
     * withheld, which the refusal test relies on.
     */
    private CustomAlarmPyrotechnicActivity open(boolean storage) {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        if (storage) shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Creates the parent folder of AUDIO_FILE_SAVE_PATH so audio can be written beneath it.
        new File(AppConstant.AUDIO_FILE_SAVE_PATH).getParentFile().mkdirs();
        // A second file on cam5, so the device list shows two voices.
        SimDevice.get("cam5").audioFiles.put("/opt/ch/dog.mp3", null);
        PyrotechnicSetActivity2 p = Robolectric.buildActivity(PyrotechnicSetActivity2.class,
                new Intent().putExtra("device", device("cam5", SimDevice.DEFAULT_CAPS))).setup().get();
        // Lets the settings screen load the FIRE config before its audio row is clicked.
        idle(500);
        p.findViewById(R.id.ll_audio_file_set).performClick();
        CustomAlarmPyrotechnicActivity a = Robolectric.buildActivity(CustomAlarmPyrotechnicActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        idle(1000);
        return a;
    }

    /**
     * Reads the private mRightIcon ImageView of a SettingsItem row by reflection and returns the
     * resource id its drawable was created from, so a test can tell R.drawable.select from
     * R.drawable.empty.
     */
    private static int rightIcon(Object item) throws Exception {
        Field f = SettingsItem.class.getDeclaredField("mRightIcon");
        f.setAccessible(true);
        return shadowOf(((ImageView) f.get(item)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsDeviceVoicesPicksOneAndResets() throws Exception {
        ActivityCustomAlarmPyrotechnicBinding b = binding(open(true));
        assertEquals(2, b.idRoomsListContainer.getChildCount());
        // Row 0 starts selected; clicking row 1 writes dog.mp3 into FIRE, plays it on the device,
        // stores it in the shared smartAnalyseResponse and moves the select mark to that row.
        assertEquals(R.drawable.select, rightIcon(b.idRoomsListContainer.getChildAt(0)));
        assertEquals(R.drawable.empty, rightIcon(b.idRoomsListContainer.getChildAt(1)));
        b.idRoomsListContainer.getChildAt(1).performClick();
        idle(500);
        assertTrue(SimDevice.get("cam5").config(0, "FIRE").contains("FileName=\"/opt/ch/dog.mp3\""));
        assertEquals("/opt/ch/dog.mp3", SimDevice.get("cam5").lastPlayed);
        assertEquals("/opt/ch/dog.mp3", PyrotechnicSetActivity2.smartAnalyseResponse.audioPlayAction.FileName);
        assertEquals(R.drawable.select, rightIcon(b.idRoomsListContainer.getChildAt(1)));
        // Reset returns both the FIRE config and the played file to attention.mp3.
        b.llReset.performClick();
        idle(500);
        assertTrue(SimDevice.get("cam5").config(0, "FIRE").contains("FileName=\"/opt/ch/attention.mp3\""));
        assertEquals("/opt/ch/attention.mp3", SimDevice.get("cam5").lastPlayed);
    }

    @Test
    public void textToVoiceIsHeardThenUploadedAndSet() throws Exception {
        CustomAlarmPyrotechnicActivity a = open(true);
        ActivityCustomAlarmPyrotechnicBinding b = binding(a);
        String tts = AppConstant.AUDIO_FILE_SAVE_PATH + "/tts.mp3";
        // Registers 500 ms of media for the tts.mp3 path so ShadowMediaPlayer can prepare and play
        // the file the listen button produces.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tts), new ShadowMediaPlayer.MediaInfo(500, 0));
        b.btnListen.performClick();
        // Listening brings up a tip dialog; confirming it uploads the audio as upload.mp3, which
        // the device then plays and sets as FileName.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.tip_set_record_audio)) != null);
        clickInDialog(a.getString(R.string.ok));
        waitFor(() -> "/opt/ch/upload.mp3".equals(SimDevice.get("cam5").lastPlayed));
        assertTrue(SimDevice.get("cam5").fileData.get("/opt/ch/upload.mp3").length > 0);
        assertTrue(SimDevice.get("cam5").config(0, "FIRE").contains("FileName=\"/opt/ch/upload.mp3\""));
    }

    @Test
    public void recordingWhileHeldIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityCustomAlarmPyrotechnicBinding b = binding(open(true));
        // Opens the record panel, then holds ivTalk down for 3 s of looper time before releasing
        // it.
        b.clRecordVoice.performClick();
        long t = SystemClock.uptimeMillis();
        b.ivTalk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(3000);
        b.ivTalk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(b.ivTalk.isPressed());
        b.btnUpload1.performClick();
        // The upload runs off the main thread, so the test waits until the device has played the
        // uploaded file.
        waitFor(() -> "/opt/ch/upload.mp3".equals(SimDevice.get("cam5").lastPlayed));
        assertTrue(SimDevice.get("cam5").audioFiles.get("/opt/ch/upload.mp3") != null);
    }

    @Test
    public void recordingStopsByItselfAtEightSeconds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CustomAlarmPyrotechnicActivity a = open(true);
        ActivityCustomAlarmPyrotechnicBinding b = binding(a);
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE); // shown, as on a device (Robolectric leaves it GONE)
        b.clRecordVoice.performClick();
        long t = SystemClock.uptimeMillis();
        b.ivTalk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Still pressed at 7.5 s; by 8.5 s the screen has ended the recording on its own, cleared
        // the pressed state and shown the eight second toast, and after more idle time the timer
        // reads 00:08.
        idle(7500);
        assertTrue(b.ivTalk.isPressed());
        idle(1000);
        assertFalse(b.ivTalk.isPressed());
        assertTrue(com.quarotec.androidp2pclientwithlt.UiText.toast().contains(a.getString(R.string.record_time_eight)));
        idle(2000);
        assertEquals("00:08", b.timer.getText().toString());
    }

    @Test
    public void withoutPanelDeviceUploadAndResetTellTimeoutAndFreeTheScreen() throws Exception {
        // Opened directly with empty capabilities, so the upload gets no answer and shows the
        // timeout toast; reset afterwards must leave no dialog showing.
        CustomAlarmPyrotechnicActivity a = Robolectric.buildActivity(CustomAlarmPyrotechnicActivity.class, new Intent()
                .putExtra(CustomAlarmPyrotechnicActivity.ARG_SELECT_AUDIO_FILE, "/opt/ch/attention.mp3").putExtra("device", device("cam5", ""))
                .putExtra("custom_alarm_time_intent_key", CustomAlarmPyrotechnicActivity.TYPE_PYROTECHNIC)).setup().get();
        idle(500);
        ActivityCustomAlarmPyrotechnicBinding b = binding(a);
        b.btnUpload.performClick();
        idle(500);
        // Compared against the literal toast text, not a string resource.
        assertEquals("设置超时，请重试!", ShadowToast.getTextOfLatestToast());
        b.llReset.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusingFileAccessClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Puts the MANAGE_EXTERNAL_STORAGE app op in the errored mode so file access counts as
        // denied; open(false) also withholds the permission.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.strOpToOp(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE),
                app.getApplicationInfo().uid, app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        CustomAlarmPyrotechnicActivity a = open(false);
        // Refusing in the dialog the screen shows makes the screen finish.
        clickInDialog("取消");
        idle(100);
        assertTrue(a.isFinishing());
    }
}
