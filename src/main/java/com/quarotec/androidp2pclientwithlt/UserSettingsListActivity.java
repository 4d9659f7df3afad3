package com.quarotec.androidp2pclientwithlt;

/** Screen opened without extras; nothing of it is called. */
public class UserSettingsListActivity extends BaseActivity {
}
