package com.quarotec.androidp2pclientwithlt;

/** Store page (ARG_URL, ARG_TITLE) opened from the device list. */
public class CloudStorageActivity extends HelpPageWebViewActivity {
}
