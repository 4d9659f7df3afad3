package com.quarotec.androidp2pclientwithlt.protocol;

import com.quarotec.androidp2pclientwithlt.HelpPageWebViewActivity;

/** Agreement page (ARG_URL, ARG_TITLE). */
public class UserProtocolActivity extends HelpPageWebViewActivity {
}
