// Stand-in for the unserved zBarLibary's PermissionUtils: takes permissions or group names, keeps those the manifest declares, and asks for the missing ones from its own transparent PermissionActivity (declared in the manifest)
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {
    private static PermissionUtils sInstance;
    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();
    private OnRationaleListener rationale;
    private FullCallback callback;
    private final List<String> request = new ArrayList<>(), granted = new ArrayList<>(), denied = new ArrayList<>(), deniedForever = new ArrayList<>();

    private PermissionUtils(Context context, String... names) {
        this.context = context;
        List<String> declared = new ArrayList<>();
        try {
            String[] r = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (r != null) declared = Arrays.asList(r);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        for (String name : names) {
            // Only the storage group name is expanded here, whereas the library's PermissionUtils
            // expands every group of its PermissionConstants (camera, microphone, location and
            // others), so any other group name is kept here only if the manifest declares that
            // exact string.
            List<String> group = "android.permission-group.STORAGE".equals(name)
                    ? Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    : Arrays.asList(name);
            for (String p : group) if (declared.contains(p)) permissions.add(p);
        }
    }

    public static PermissionUtils permission(Context context, String... permissions) {
        return new PermissionUtils(context, permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
            else request.add(p);
        }
        if (request.isEmpty()) {
            done(null);
            return;
        }
        sInstance = this;
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void done(Activity activity) {
        if (activity != null) {
            for (String p : request) {
                if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
                else {
                    denied.add(p);
                    if (!activity.shouldShowRequestPermissionRationale(p)) deniedForever.add(p);
                }
            }
            activity.finish();
        }
        sInstance = null;
        if (callback == null) return;
        if (denied.isEmpty()) callback.onGranted(granted);
        else callback.onDenied(deniedForever, denied);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils u = sInstance;
            String[] ask = u.request.toArray(new String[0]);
            boolean explain = false;
            for (String p : ask) explain |= shouldShowRequestPermissionRationale(p);
            if (u.rationale != null && explain) {
                // When again is true, this stub asks from the same activity, while the library's
                // class finishes the activity and starts a new PermissionActivity to ask.
                u.rationale.rationale(again -> {
                    if (again) requestPermissions(ask, 1);
                    else u.done(this);
                });
            } else requestPermissions(ask, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            sInstance.done(this);
        }
    }
}
