package com.quarotec.androidp2pclientwithlt;

import android.os.Bundle;

/** Change or reset the password; ARG_FROM_WEEK_PWD when the cloud found the password weak. */
public class ModifyPasswordActivity extends BaseActivity {
    boolean fromWeekPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromWeekPwd = getIntent().getBooleanExtra("ARG_FROM_WEEK_PWD", false);
    }
}
