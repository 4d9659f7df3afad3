/*
 * Robolectric tests of the incoming-call screen. Before each test, the screen is opened for device
 * cam1, which is added to Cloud, with a user name and password in the intent. The tests check the
 * player state and hang-up, that muted sound stays muted after a hold-to-talk turn, and that a
 * refused microphone request ends in a notice.
 */
package com.quarotec.androidp2pclientwithlt.ActiveCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.cloud.Cloud;

public class ActiveCallActivityTest extends AppTestSupport {
    ActivityController<ActiveCallActivity> ctl;
    ActiveCallActivity a;

    @Before
    public void answer() {
        GlobalData.isAgreementOk = true;
        idle(500);
        Cloud.get().addDevice(null, "cam1", "pk", "dn1", "Door");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActiveCallActivity.class);
        i.putExtra(ActiveCallActivity.ARG_IOT_ID, "cam1");
        i.putExtra(ActiveCallActivity.ARG_USERNAME_ACTIVE_CALL, "admin");
        i.putExtra(ActiveCallActivity.ARG_PASSWORD_ACTIVE_CALL, "pw");
        ctl = Robolectric.buildActivity(ActiveCallActivity.class, i).setup();
        a = ctl.get();
        // The 500 ms idle after setup lets queued start-up work run before the tests read player
        // state.
        idle(500);
    }

    void touch(int action) {
        // Sends one touch at (5,5) to the talk button, then runs 100 ms of queued work so the
        // press or release takes effect before the next check.
        a.iv_voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        idle(100);
    }

    @Test
    public void showsTheCallersLiveVideoAndHangsUp() {
        assertTrue(GlobalData.isActiveCalling);
        // The player must report state 3, and the waiting-for-stream text must be empty.
        assertEquals(3, a.video_player_frag.player.getPlayState());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_wait_stream)).getText().toString());
        a.iv_phone_off.performClick();
        assertTrue(a.isFinishing());
        // Hang-up must finish the activity, and isActiveCalling is checked again only after the
        // controller has destroyed it.
        ctl.pause().stop().destroy();
        assertFalse(GlobalData.isActiveCalling);
    }

    @Test
    public void soundOffStaysOffAfterTalking() {
        shadowOf(a).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.iv_audio.performClick();
        // Volume 0 is sound off; talking must not turn it back on, and only a second tap on the
        // audio button restores it to 1.
        assertEquals(0f, a.video_player_frag.player.getVolume(), 0);
        touch(MotionEvent.ACTION_DOWN);
        // The wave animation must show while the talk button is held down.
        assertEquals(View.VISIBLE, a.line_wave_animation.getVisibility());
        touch(MotionEvent.ACTION_UP);
        idle(1100);
        assertEquals(0f, a.video_player_frag.player.getVolume(), 0);
        a.iv_audio.performClick();
        assertEquals(1f, a.video_player_frag.player.getVolume(), 0);
    }

    @Test
    public void holdToTalkAsksForTheMicrophoneAndTellsOfARefusal() {
        shadowOf(a).denyPermissions(Manifest.permission.RECORD_AUDIO);
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        idle(500);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, req.requestedPermissions[0]);
        // -1 is PERMISSION_DENIED, fed back as the system's answer to the request the screen made.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        idle(100);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.tip_record_permission_refuse), shadowOf(d).getMessage().toString());
    }
}
