/*
 * isNetSystemUsable asks ConnectivityManager for the active network and returns true only if there
 * is one and it is connected. A missing service or no active network gives false.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only its network check is used; the app starts from UsernameLoginActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {
    public static boolean isNetSystemUsable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
