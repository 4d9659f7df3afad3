package com.quarotec.androidp2pclientwithlt;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/** A web page in the app: loads ARG_URL under the title ARG_TITLE (help, agreements, store pages). */
public class HelpPageWebViewActivity extends BaseActivity {
    protected String mUrl;
    protected String mTitle;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("ARG_URL");
        mTitle = getIntent().getStringExtra("ARG_TITLE");
        if (!TextUtils.isEmpty(mTitle)) setTitle(mTitle);
        mWebView = new WebView(this);
        setContentView(mWebView);
        if (!TextUtils.isEmpty(mUrl)) mWebView.loadUrl(mUrl);
    }
}
