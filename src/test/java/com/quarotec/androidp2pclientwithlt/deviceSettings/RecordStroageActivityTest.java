/*
 * Checks the record and storage screen. It shows the storage state and record mode read from the
 * device, and opens the storage list for the camera. It writes a picked record mode to the REC
 * config. It also checks that an init result arriving while the screen is in the background still
 * leaves the spinner hidden on return.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.device.SimDevice;

public class RecordStroageActivityTest extends SettingsTestSupport {
    @Test
    public void showsStorageStateAndSetsTheRecordMode() {
        SimDevice d = seed("storage");
        RecordStroageActivity a = open(RecordStroageActivity.class, hubIntent(RecordStroageActivity.class));
        // With an SD card present the storage row reads "normal"; the default record mode reads as
        // motion recording.
        assertTrue(shows(row(a, R.string.status_of_storage), a.getString(R.string.normal)));
        assertTrue(shows(row(a, R.string.record_mode), a.getString(R.string.motion_record)));
        click(a, R.string.status_of_storage);
        Intent list = next(a);
        assertEquals(StorageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(UID, list.getStringExtra("ARG_SERIAL_ID"));

        click(a, R.string.record_mode);
        pick(a, next(a), a.getString(R.string.schedule_record));
        // "schedule_record" is stored as RecordMode="1".
        assertTrue(d.config(0, "REC").contains("RecordMode=\"1\""));
        assertTrue(shows(row(a, R.string.record_mode), a.getString(R.string.schedule_record)));

        // Without an SD card, a freshly opened screen shows "abnormal".
        d.sdCard = false;
        RecordStroageActivity b = open(RecordStroageActivity.class, hubIntent(RecordStroageActivity.class));
        assertTrue(shows(row(b, R.string.status_of_storage), b.getString(R.string.abnormal)));
    }

    @Test
    public void anInitResultWhileInTheBackgroundHidesTheSpinner() {
        // The device stays silent, so the only init result is the one the test sends straight to
        // the listener while the screen is stopped. After the screen comes back, the spinner must
        // be GONE.
        seed("storage").silent = true;
        ActivityController<RecordStroageActivity> c = Robolectric.buildActivity(RecordStroageActivity.class, hubIntent(RecordStroageActivity.class)).setup();
        c.pause().stop();
        c.get().settingChangeListener.OnSettingInitResult(true);
        idle(100);
        c.restart().start().resume();
        assertEquals(View.GONE, c.get().wait_spin_view.getVisibility());
    }
}
