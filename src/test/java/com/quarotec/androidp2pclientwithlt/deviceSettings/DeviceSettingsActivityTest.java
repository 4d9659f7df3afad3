/*
 * Checks the settings hub for one camera. It shows the header and the rows the device's
 * capabilities allow, and opens the sub-screens with the right extras. Sync time, reboot and
 * partial restore are each confirmed, sent to the device, and answered with a toast or dialog. The
 * test also covers init failure, a device without capabilities, an offline set, an unanswered
 * reboot and the cloud-storage switch.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;

import standin.cloud.Cloud;
import standin.device.SimDevice;

public class DeviceSettingsActivityTest extends SettingsTestSupport {
    @Test
    public void opensForTheDeviceWithTheRowsItsCapabilitiesAllow() {
        // These capabilities add the Wi-Fi, RTMP and network rows but not AP or battery mode.
        seed("wifi,rtmp,mtu");
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        // The title comes from ARG_PLAY_TITLE and the id is product key "@" device name. The model
        // "IPC-CAM" is the cloud's "IPC-CAM_A1" with the part after the underscore dropped.
        assertEquals("Garden", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("pk1@dn1", a.tv_device_gid.getText().toString());
        assertEquals("IPC-CAM", a.tv_device_model.getText().toString());
        for (int r : new int[]{R.string.dev_audio_video, R.string.dev_alarm, R.string.dev_record_storage, R.string.change_wifi_connect,
                R.string.rtmp_settings, R.string.net_set, R.string.cloud_storage_switch, R.string.equipment_transfer_title,
                R.string.sync_time, R.string.restore_cfg, R.string.reboot})
            assertNotNull(a.getString(r), row(a, r));
        assertNull(row(a, R.string.ap_settings));
        assertNull(row(a, R.string.battery_mode));

        // Tapping the device-info block opens the OTA screen.
        a.ll_dev_info.performClick();
        Intent ota = next(a);
        assertEquals(OtaActivity.class.getName(), ota.getComponent().getClassName());
        click(a, R.string.dev_audio_video);
        assertEquals(AudioVideoActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.string.rtmp_settings);
        assertEquals(UID, next(a).getStringExtra("ARG_UID"));
        click(a, R.string.equipment_transfer_title);
        Intent et = next(a);
        assertEquals(EquipmentTransferActivity.class.getName(), et.getComponent().getClassName());
        // The transfer screen receives the device name as ARG_PLAY_USERNAME_MAIN.
        assertEquals("dn1", et.getStringExtra("ARG_PLAY_USERNAME_MAIN"));
    }

    @Test
    public void syncTimeRebootAndPartRestoreAreConfirmedSentAndAnswered() {
        // The "part_restore" capability makes the restore row offer a bottom menu that includes a
        // partial restore.
        SimDevice d = seed("part_restore");
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        click(a, R.string.sync_time);
        // After the confirmation, the device records a synced time and the hub toasts success.
        confirm();
        idle(500);
        assertNotNull(d.syncedTime);
        assertTrue(toasted(a.getString(R.string.tip_sync_time_success)));

        click(a, R.string.restore_cfg);
        // Partial restore takes two dialogs: a question, then a success message. Confirming the
        // success message finishes the hub.
        menu(a.getString(R.string.part_restore));
        assertEquals(a.getString(R.string.tip_part_restore_qestion), dialogMessage());
        confirm();
        idle(500);
        assertEquals(1, d.restores);
        assertEquals(a.getString(R.string.tip_restore_config_succ), dialogMessage());
        confirm();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rebootAnsweredClosesAndAFailedSetOnlyHidesTheSpinner() {
        SimDevice d = seed("");
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        click(a, R.string.reboot);
        confirm();
        idle(500);
        // An answered reboot is counted once by the device and reported in a success dialog.
        assertEquals(1, d.reboots);
        assertEquals(a.getString(R.string.tip_reboot_success), dialogMessage());

        // Screen b loads while the device is online; it goes offline only before the sync. After
        // the 6.5 s wait the spinner is hidden, no success toast appears, and the screen stays
        // open.
        DeviceSettingsActivity b = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        d.setOnline(false);
        click(b, R.string.sync_time);
        confirm();
        idle(6500);
        assertFalse(b.wait_spin_view.isShown());
        assertFalse(toasted(b.getString(R.string.tip_sync_time_success)));
        assertFalse(b.isFinishing());
    }

    @Test
    public void initFailureShowsItsDialogAndCloses() {
        SimDevice d = seed("");
        d.setOnline(false);
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        // An offline device at open gives param_init_fail, and confirming it closes the hub.
        assertEquals(a.getString(R.string.param_init_fail), dialogMessage());
        confirm();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cloudStorageSwitchShowsAndSetsTheCloudState() {
        seed("");
        // The cloud's switch starts off; toggling the row turns it on in the cloud without closing
        // the hub.
        Cloud.get().device(UID).cloudSwitch = false;
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        row(a, R.string.cloud_storage_switch).getSwitchButton().toggle();
        idle(500);
        assertTrue(Cloud.get().device(UID).cloudSwitch);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aDeviceWithoutCapabilitiesGetsTheNotSupportedDialog() {
        // A null capability string gets the not-supported dialog, whose confirmation closes the
        // hub.
        seed(null);
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        assertEquals(a.getString(R.string.dev_no_support), dialogMessage());
        confirm();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnansweredRebootTimesOut() {
        SimDevice d = seed("");
        DeviceSettingsActivity a = open(DeviceSettingsActivity.class, hubIntent(DeviceSettingsActivity.class));
        // A silent device receives the reboot but never answers, so after 6.5 s the hub shows
        // tip_set_timeout and hides the spinner.
        d.silent = true;
        click(a, R.string.reboot);
        confirm();
        idle(6500);
        assertEquals(a.getString(R.string.tip_set_timeout), dialogMessage());
        assertFalse(a.wait_spin_view.isShown());
    }
}
