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
    static final String IOT = "cam1";
    long day0;
    ActivityController<VideoPlayBackActivity> ctl;

    /** An account with one camera, logged in to the cloud as the app would be after login. */
    static void seedLoggedIn() {
        GlobalData.isAgreementOk = true;
        idle(500);
        Cloud.get().addAccount("u@x.com", "pw1234");
        Cloud.get().addDevice("u@x.com", IOT, "pk", "dn1", "Front door");
        Map<String, Object> p = new HashMap<>();
        p.put("account", "u@x.com");
        p.put("password", "pw1234");
        JSONObject t = (JSONObject) Cloud.get().request(new IoTRequestBuilder().setPath("/account/login").setParams(p).build()).getData();
        Cloud.get().iotLogin(t.getString("authCode"));
    }

    /** The intent the device list's cloud entry builds; the time zone puts the device in the phone's zone. */
    static Intent playbackIntent() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPlayBackActivity.class);
        i.putExtra("ARG_PLAY_TITLE", "Front door");
        i.putExtra("ARG_SERIAL_ID", IOT);
        i.putExtra("ARG_PLAY_CHANNEL", 0);
        i.putExtra("ARG_TIME_ZONE", 720 + TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        i.putExtra("ARG_D_FOUR_ZERO", false);
        i.putExtra("ARG_REPLAY_SPEED", true);
        i.putExtra("ARG_DEVICE_CLOUD_STATE", 1);
        return i;
    }

    static <T extends View> List<T> find(View root, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) out.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
        return out;
    }

    static void clickText(Dialog d, String text) {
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
        Cloud.get().addRecord(IOT, day0 + 3600, day0 + 4200, 1, new byte[300000]);
        Cloud.get().addRecord(IOT, day0 + 7200, day0 + 9000, 0, new byte[1000]);
        ctl = Robolectric.buildActivity(VideoPlayBackActivity.class, playbackIntent()).setup();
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
        return (HlsPlayer) field(frag(), "mPlayer");
    }

    static Object field(Object o, String name) {
        try {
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
}
