/*
 * Checks the battery-mode screen reached from the settings hub. Its super-power switch starts off;
 * turning it on writes VideoEncodeMode="3" to the chosen channel's CAPTURE config, toasts success
 * and finishes. The static start helper picks the channel.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarotec.androidp2pclientwithlt.R;
import com.suke.widget.SwitchButton;
import com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager.PowerSetActivity;

import org.junit.Test;

import standin.device.SimDevice;

public class PowerSetActivityTest extends SettingsTestSupport {
    @Test
    public void showsAndTogglesBatteryMode() {
        // The "battery_mode" capability adds the hub row that opens this screen.
        SimDevice d = seed("battery_mode");
        DeviceSettingsActivity hub = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        click(hub, R.string.battery_mode);
        PowerSetActivity a = open(PowerSetActivity.class, next(hub));
        SwitchButton sb = a.findViewById(R.id.sbEnableSuperPower);
        assertFalse(sb.isChecked());
        sb.toggle();
        idle(1000);
        assertTrue(d.config(0, "CAPTURE").contains("VideoEncodeMode=\"3\""));
        assertTrue(toasted(a.getString(R.string.modify_success)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void itsStartHelperOpensTheGivenChannel() {
        SimDevice d = seed("battery_mode");
        DeviceSettingsActivity hub = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        // On an NVR with two channels, startActivity(hub, UID, "1") targets channel 1, so the mode
        // is written to channel 1's CAPTURE config instead of channel 0's.
        d.nvr = true;
        d.channels = 2;
        PowerSetActivity.startActivity(hub, UID, "1");
        PowerSetActivity a = open(PowerSetActivity.class, next(hub));
        ((SwitchButton) a.findViewById(R.id.sbEnableSuperPower)).toggle();
        idle(1000);
        assertTrue(d.config(1, "CAPTURE").contains("VideoEncodeMode=\"3\""));
    }
}
