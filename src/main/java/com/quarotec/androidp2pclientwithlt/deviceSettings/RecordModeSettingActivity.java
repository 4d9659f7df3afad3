package com.quarotec.androidp2pclientwithlt.deviceSettings;

import com.quarotec.androidp2pclientwithlt.R;

import java.util.Arrays;
import java.util.List;

/** Record mode, picked from a list (the record storage screen maps the label to a mode). */
public class RecordModeSettingActivity extends SelectListActivity {
    @Override
    List<String> choices() {
        return Arrays.asList(getString(R.string.no_record), getString(R.string.motion_record), getString(R.string.schedule_record));
    }
}
