/*
 * Asks PackageManager whether any named package, not only this app, holds a permission.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks of the new module.
 */
public class PermissionTool {
    public static boolean checkAppPermission(Context context, String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }
}
