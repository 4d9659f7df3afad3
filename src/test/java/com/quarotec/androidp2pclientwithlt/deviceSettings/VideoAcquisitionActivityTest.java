/*
 * Checks the night face switch on the video acquisition screen, reached from the audio and video
 * hub. When toggled, the switch must write ispadvmode into the device's CAPTURE config and into
 * the current controller's video config. A toggle made while the device stays silent must leave
 * the stored value at 0.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarotec.androidp2pclientwithlt.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import standin.device.SimDevice;

public class VideoAcquisitionActivityTest extends SettingsTestSupport {
    @Test
    public void nightSeeFaceIsReadAndWrittenThroughTheAudioVideoController() {
        SimDevice d = seed("");
        AudioVideoActivity av = open(AudioVideoActivity.class, hubIntent(AudioVideoActivity.class));
        click(av, R.string.video_acquisition);
        VideoAcquisitionActivity a = open(VideoAcquisitionActivity.class, next(av));
        SwitchButton sb = row(a, R.string.night_see_face).getSwitchButton();
        assertFalse(sb.isChecked());
        sb.toggle();
        // Gives the write time to reach the device before its CAPTURE config is read back.
        idle(1000);
        assertTrue(d.config(0, "CAPTURE").contains("ispadvmode=\"1\""));
        assertTrue(CurrentCtrl.getInstance().getCurrentCtrl().m_video_config.capture.ispadvmode.equals("1"));
    }

    @Test
    public void aToggleBeforeTheConfigArrivesIsNotSent() {
        SimDevice d = seed("");
        AudioVideoActivity av = open(AudioVideoActivity.class, hubIntent(AudioVideoActivity.class));
        click(av, R.string.video_acquisition);
        // Set before the screen opens, so no config arrives; the toggle then has nothing loaded to
        // send, and CAPTURE keeps ispadvmode 0.
        d.silent = true;
        VideoAcquisitionActivity a = open(VideoAcquisitionActivity.class, next(av));
        row(a, R.string.night_see_face).getSwitchButton().toggle();
        idle(1000);
        assertTrue(d.config(0, "CAPTURE").contains("ispadvmode=\"0\""));
    }
}
