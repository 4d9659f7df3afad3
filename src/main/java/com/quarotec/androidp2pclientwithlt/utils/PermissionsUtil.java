/*
 * Wraps the AndroidX multiple-permissions request. The constructor registers one launcher whose
 * callback sends the result to the listener of the latest request. hasPermissions checks the
 * current state without asking.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions for one activity. Build it in onCreate: it registers for the permission
 * result itself, so the activity needs no onRequestPermissionsResult.
 */
public class PermissionsUtil {
    public interface PermissionsGrantedListener {
        void onPermissionsRefused();

        void onPermissionsAllGranted();
    }

    private final ComponentActivity mActivity;
    private final ActivityResultLauncher<String[]> mLauncher;
    private PermissionsGrantedListener mListener;

    public PermissionsUtil(ComponentActivity activity) {
        mActivity = activity;
        // AndroidX requires registration before the activity is started, which is why this happens
        // in the constructor.
        mLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // With no listener set, the result is dropped.
            if (mListener == null) {
                return;
            }
            // An empty result, such as a cancelled request, counts as refused, and so does any
            // single denial.
            if (result.isEmpty() || result.containsValue(false)) {
                mListener.onPermissionsRefused();
            } else {
                mListener.onPermissionsAllGranted();
            }
        });
    }

    /**
     * An empty array gives true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** rationale: not shown by this version (the callers pass null). */
    public void requestPermissions(PermissionsGrantedListener listener, String rationale, String... permissions) {
        // Each request replaces the listener, so only the latest caller gets the result.
        mListener = listener;
        mLauncher.launch(permissions);
    }
}
