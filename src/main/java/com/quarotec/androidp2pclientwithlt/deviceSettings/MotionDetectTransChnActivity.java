package com.quarotec.androidp2pclientwithlt.deviceSettings;

import com.quarotec.androidp2pclientwithlt.R;

import java.util.Arrays;
import java.util.List;

/** Motion detection sensitivity, picked from a list (the alarm screen maps the label to a value). */
public class MotionDetectTransChnActivity extends SelectListActivity {
    @Override
    List<String> choices() {
        return Arrays.asList(getString(R.string.off), getString(R.string.very_low), getString(R.string.low), getString(R.string.middle), getString(R.string.hight), getString(R.string.very_hight));
    }
}
