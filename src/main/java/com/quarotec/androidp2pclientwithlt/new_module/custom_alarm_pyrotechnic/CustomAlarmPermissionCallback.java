/*
 * Handles the result of the storage-permission request that
 * CustomAlarmPyrotechnicActivity.checkPerm makes on Android 11 and later. If every permission is
 * granted, it creates the audio save directory. If the grant is only partial, it shows a toast and
 * closes the activity. If the permission is permanently denied, it opens the app's permission
 * settings page.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic;

import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.new_module.util.AppConstant;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

class CustomAlarmPermissionCallback implements OnPermissionCallback {
    /**
     * The activity that receives the toast, the finish call and the settings launch.
     */
    final CustomAlarmPyrotechnicActivity activity;
    CustomAlarmPermissionCallback(CustomAlarmPyrotechnicActivity activity){
        this.activity=activity;
    }
    @Override
    public void onGranted(List<String> permissions, boolean all) {
        LogUtils.dTag(CustomAlarmPyrotechnicActivity.TAG, "XXPermissions:" + all);
        //拥有权限
        if (all){
            File file=new File(AppConstant.AUDIO_FILE_SAVE_PATH);
            if (!file.exists()){
                file.mkdir();
            }
        }else{
            //获取所有权限失败
            Toast.makeText(activity, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // A denial that is not permanent does nothing here, so the activity stays open without the
        // directory.
        if (never) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity.getApplication(), permissions);
        }
    }
}
