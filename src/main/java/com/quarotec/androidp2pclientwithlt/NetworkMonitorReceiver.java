/*
 * Turns each connectivity broadcast into one shared flag: it asks
 * SplashScreenActivity.isNetSystemUsable for the current state and stores the opposite in
 * GlobalData. The intent's extras are not read, so the flag reflects the state at the moment each
 * broadcast arrives.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered at run time for CONNECTIVITY_ACTION: keeps GlobalData.CURRENT_NET_WORK_UNAVAILABLE current.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkMonitorReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean usable = SplashScreenActivity.isNetSystemUsable(context);
        Log.i(TAG, "network usable: " + usable);
        GlobalData.CURRENT_NET_WORK_UNAVAILABLE = !usable;
    }
}
