package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.R;

import org.junit.Test;

import standin.device.SimDevice;

public class RecordStroageActivityTest extends SettingsTestSupport {
    @Test
    public void showsStorageStateAndSetsTheRecordMode() {
        SimDevice d = seed("storage");
        RecordStroageActivity a = open(RecordStroageActivity.class, hubIntent(RecordStroageActivity.class));
        assertTrue(shows(row(a, R.string.status_of_storage), a.getString(R.string.normal)));
        assertTrue(shows(row(a, R.string.record_mode), a.getString(R.string.motion_record)));
        click(a, R.string.status_of_storage);
        Intent list = next(a);
        assertEquals(StorageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(UID, list.getStringExtra("ARG_SERIAL_ID"));

        click(a, R.string.record_mode);
        pick(a, next(a), a.getString(R.string.schedule_record));
        assertTrue(d.config(0, "REC").contains("RecordMode=\"1\""));
        assertTrue(shows(row(a, R.string.record_mode), a.getString(R.string.schedule_record)));

        d.sdCard = false;
        RecordStroageActivity b = open(RecordStroageActivity.class, hubIntent(RecordStroageActivity.class));
        assertTrue(shows(row(b, R.string.status_of_storage), b.getString(R.string.abnormal)));
    }
}
