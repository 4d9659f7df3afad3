package com.quarotec.androidp2pclientwithlt.deviceSettings;

import com.quarotec.androidp2pclientwithlt.R;

import java.util.Arrays;
import java.util.List;

/** Human detection on or off, picked from a list. */
public class HumanDetectSettingActivity extends SelectListActivity {
    @Override
    List<String> choices() {
        return Arrays.asList(getString(R.string.off), getString(R.string.open));
    }
}
