package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;

import standin.device.SimDevice;

public class AlarmActivityTest extends SettingsTestSupport {
    @Test
    public void motionAndHumanDetectionAreShownAndSetThroughTheirPickers() {
        SimDevice d = seed("md");
        AlarmActivity a = open(AlarmActivity.class, hubIntent(AlarmActivity.class));
        assertTrue(shows(row(a, R.string.motion_detect), a.getString(R.string.open)));
        click(a, R.string.motion_detect);
        Intent picker = next(a);
        assertEquals(MotionDetectTransChnActivity.class.getName(), picker.getComponent().getClassName());
        pick(a, picker, a.getString(R.string.off));
        assertTrue(d.config(0, "MD").contains("Enable=\"0\""));
        assertTrue(shows(row(a, R.string.motion_detect), a.getString(R.string.off)));

        d.caps = "pd";
        AlarmActivity b = open(AlarmActivity.class, hubIntent(AlarmActivity.class));
        assertTrue(shows(row(b, R.string.human_detect), b.getString(R.string.open)));
        click(b, R.string.human_detect);
        pick(b, next(b), b.getString(R.string.off));
        assertTrue(d.config(0, "PD").contains("Enable=\"0\""));
        assertTrue(shows(row(b, R.string.human_detect), b.getString(R.string.off)));
    }

    @Test
    public void initFailureShowsItsDialog() {
        seed("md").setOnline(false);
        AlarmActivity a = open(AlarmActivity.class, hubIntent(AlarmActivity.class));
        assertEquals(a.getString(R.string.param_init_fail), dialogMessage());
    }
}
