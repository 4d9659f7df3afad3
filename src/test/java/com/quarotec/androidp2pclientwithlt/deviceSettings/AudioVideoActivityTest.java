/*
 * Checks the audio/video settings screen. It shows the device's main-stream quality, sub-stream
 * quality and image direction. Each picker result is written to the STREAM or CAPTURE config and
 * shown on its row. Two rows open the acquisition and image-adjustment screens.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.video_image_settings.VideoImgSettingsActivity;

import org.junit.Test;

import standin.device.SimDevice;

public class AudioVideoActivityTest extends SettingsTestSupport {
    @Test
    public void showsAndSetsStreamQualityAndDirectionAndOpensAcquisitionAndImage() {
        SimDevice d = seed("");
        AudioVideoActivity a = open(AudioVideoActivity.class, hubIntent(AudioVideoActivity.class));
        // The device's defaults read as high main stream, low sub stream and normal direction.
        assertTrue(shows(a.siMainStream, a.getString(R.string.hight)));
        assertTrue(shows(a.siSubStream, a.getString(R.string.low)));
        assertTrue(shows(a.siDirection, a.getString(R.string.normal)));

        click(a, R.string.main_stream_settings);
        Intent picker = next(a);
        // The picker receives the current value as ARG_SELECTED_ITEM so it can mark it.
        assertEquals(a.getString(R.string.hight), picker.getStringExtra("ARG_SELECTED_ITEM"));
        pick(a, picker, a.getString(R.string.middle));
        // "middle" is stored as MainQuality="1".
        assertTrue(d.config(0, "STREAM").contains("MainQuality=\"1\""));
        assertTrue(shows(a.siMainStream, a.getString(R.string.middle)));

        click(a, R.string.video_direction);
        // "rotate180" sets both HFlip and VFlip to 1 in the CAPTURE config.
        pick(a, next(a), a.getString(R.string.rotate180));
        assertTrue(d.config(0, "CAPTURE").contains("HFlip=\"1\""));
        assertTrue(d.config(0, "CAPTURE").contains("VFlip=\"1\""));
        assertTrue(shows(a.siDirection, a.getString(R.string.rotate180)));

        click(a, R.string.video_acquisition);
        assertEquals(VideoAcquisitionActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.string.video_image_adjustment);
        Intent img = next(a);
        assertEquals(VideoImgSettingsActivity.class.getName(), img.getComponent().getClassName());
        // The image-adjustment screen is given the camera UID as ARG_SERIAL_ID.
        assertEquals(UID, img.getStringExtra("ARG_SERIAL_ID"));
    }
}
