/*
 * Tests the video image settings screen against simulated cam1. The screen is opened through its
 * static startActivity, shows the camera's CAPTURE values on seek bars, saves a bar when it is
 * released and can reset all of them. seed() sets up a shared online, single-channel device d for
 * every test.
 */
package com.quarotec.androidp2pclientwithlt.new_module.video_image_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.device.SimDevice;

public class VideoImgSettingsActivityTest extends AppTestSupport {
    Application app;
    CommonDevice d = new CommonDevice();

    @Before
    public void seed() {
        GlobalData.isAgreementOk = true;
        idle(500);
        app = RuntimeEnvironment.getApplication();
        SimDevice.get("cam1");
        d.iotId = "cam1";
        d.status = 1;
        d.channelNumber = 1;
    }

    /** Opens the screen through its static start, as the audio-and-video screen does. */
    VideoImgSettingsActivity open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        VideoImgSettingsActivity.startActivity(host, d, "cam1");
        // startActivity only fires an intent from the host, so the screen itself is built from
        // that captured intent.
        Intent i = shadowOf(host).getNextStartedActivity();
        VideoImgSettingsActivity a = Robolectric.buildActivity(VideoImgSettingsActivity.class, i).setup().get();
        idle(1000);
        return a;
    }

    /**
     * Calls the release callback by hand after setting progress, since the tests expect a save
     * only on release, not on each progress change.
     */
    static void release(BubbleSeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(500);
    }

    @Test
    public void readsTheBarsSavesOnReleaseAndResets() {
        VideoImgSettingsActivity a = open();
        BubbleSeekBar light = a.findViewById(R.id.sb_light_value);
        // Both bars start at the camera's stored value of 128.
        assertEquals(128, light.getProgress());
        assertEquals(128, ((BubbleSeekBar) a.findViewById(R.id.sb_sharpness_value)).getProgress());

        release(light, 200);
        assertEquals(a.getString(R.string.save_device_config_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SimDevice.get("cam1").config(0, "CAPTURE").contains("Brightness=\"200\""));

        // Reset puts the bar back to 128 and writes Brightness="128" to the device as well.
        a.findViewById(R.id.btn_reset).performClick();
        idle(500);
        assertEquals(128, light.getProgress());
        assertTrue(SimDevice.get("cam1").config(0, "CAPTURE").contains("Brightness=\"128\""));
    }

    @Test
    public void unsupportedDeviceIsRefusedAndAnUnreadDeviceCannotBeSaved() {
        d.isSupport = false;
        // With isSupport false nothing is started and only the no-support toast appears.
        VideoImgSettingsActivity.startActivity(app, d, "cam1");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.device_no_support), ShadowToast.getTextOfLatestToast());

        d.isSupport = true;
        // While offline the values can't be read, so saving a released bar gives the save-error
        // toast.
        SimDevice.get("cam1").setOnline(false);
        VideoImgSettingsActivity a = open();
        release(a.findViewById(R.id.sb_light_value), 200);
        assertEquals(a.getString(R.string.save_device_config_error), ShadowToast.getTextOfLatestToast());
    }
}
