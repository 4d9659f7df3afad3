/*
 * Checks the alarm settings screen opened from the settings hub. Rows appear according to the
 * camera's capabilities and show the current motion- or human-detection state. Each state is set
 * through a picker whose result is written to the device config. The fire row, reached from the
 * home list, opens fire detection, and an offline device gets the init-failure dialog.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.HomeActivityTest;
import com.quarotec.androidp2pclientwithlt.MainFragments.DeviceListFragment2Test;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;

import org.junit.Test;

import standin.cloud.Cloud;
import standin.device.SimDevice;

public class AlarmActivityTest extends SettingsTestSupport {
    @Test
    public void motionAndHumanDetectionAreShownAndSetThroughTheirPickers() {
        // Capabilities "md" give the camera motion detection only.
        SimDevice d = seed("md");
        AlarmActivity a = open(AlarmActivity.class, hubIntent(AlarmActivity.class));
        // The row's right text reads "open" because the device starts with detection enabled.
        assertTrue(shows(row(a, R.string.motion_detect), a.getString(R.string.open)));
        click(a, R.string.motion_detect);
        Intent picker = next(a);
        assertEquals(MotionDetectTransChnActivity.class.getName(), picker.getComponent().getClassName());
        // Choosing "off" in the picker and handing its result back writes Enable="0" into channel
        // 0's MD config and updates the row text.
        pick(a, picker, a.getString(R.string.off));
        assertTrue(d.config(0, "MD").contains("Enable=\"0\""));
        assertTrue(shows(row(a, R.string.motion_detect), a.getString(R.string.off)));

        // A fresh screen is opened after switching the capabilities to "pd", and it shows the
        // human-detection row, which writes to the PD config.
        d.caps = "pd";
        AlarmActivity b = open(AlarmActivity.class, hubIntent(AlarmActivity.class));
        assertTrue(shows(row(b, R.string.human_detect), b.getString(R.string.open)));
        click(b, R.string.human_detect);
        pick(b, next(b), b.getString(R.string.off));
        assertTrue(d.config(0, "PD").contains("Enable=\"0\""));
        assertTrue(shows(row(b, R.string.human_detect), b.getString(R.string.off)));
    }

    @Test
    public void fireRowReachedFromTheHomeListOpensFireDetection() {
        // This path skips seed: it adds the account and a device with mobleLicense set and "Fire"
        // among its capabilities. It then goes home, device-list menu, settings hub, alarm, the
        // way a user would.
        Cloud.get().addAccount(HomeActivityTest.USER, HomeActivityTest.PWD);
        Cloud.get().addDevice(HomeActivityTest.USER, UID, "pk1", "dn1", "Garden").mobleLicense = true;
        SimDevice.get(UID).caps = "md,Fire";
        HomeActivity h = HomeActivityTest.home();
        DeviceListFragment2Test.menu(h, "Garden", R.string.setting);
        DeviceSettingsActivity hub = open(DeviceSettingsActivity.class, DeviceListFragment2Test.started());
        click(hub, R.string.dev_alarm);
        AlarmActivity a = open(AlarmActivity.class, next(hub));
        click(a, R.string.firework_dete);
        assertEquals(PyrotechnicSetActivity2.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void initFailureShowsItsDialog() {
        // With the device offline, loading the parameters fails and the screen shows
        // param_init_fail.
        seed("md").setOnline(false);
        AlarmActivity a = open(AlarmActivity.class, hubIntent(AlarmActivity.class));
        assertEquals(a.getString(R.string.param_init_fail), dialogMessage());
    }
}
