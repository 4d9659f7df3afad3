package com.quarotec.androidp2pclientwithlt;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;

/** Starts the IoT SDK side once per process: the push receiver for alarms and shares. */
public class AliIOTInitHelper {
    private static final String TAG = "AliIOTInitHelper";
    private static boolean isInit = false;

    public void onCreate(Application app) {
        if (isInit) return;
        isInit = true;
        MessageReceiver.register(app, new AliPushMessageReceiver());
        Log.i(TAG, "ali iot init");
    }
}
