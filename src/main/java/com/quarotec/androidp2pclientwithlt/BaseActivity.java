package com.quarotec.androidp2pclientwithlt;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (not common_lib's data-binding BaseActivity).
 */
public class BaseActivity extends AppCompatActivity {
    /** Set by a screen to suspend the swipe-back gesture until the next touch. */
    public boolean disableSlidingBack = false;
}
