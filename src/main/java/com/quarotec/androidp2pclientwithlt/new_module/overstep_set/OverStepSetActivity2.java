/*
 * Line-crossing alarm settings menu. initData clears the static videoGate and requests the gate
 * config, and onConfig stores what arrives; until then both menu rows ignore taps. The draw row
 * opens OverStepDrawActivity, and the sound row opens the sound picker with the current file name.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

import android.content.Context;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityStepOverSet2Binding;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.AlarmSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;

/**
 * 越界侦测: loads the line-crossing config (807) into the shared static videoGate and opens its draw and voice screens.
 */
public class OverStepSetActivity2 extends AlarmSetActivity<ActivityStepOverSet2Binding, OverStepSetViewModel> {
    /**
     * Static so the screens opened from here can reach the loaded config; it outlives this
     * activity and holds the previous device's gate until initData resets it.
     */
    public static VideoGate videoGate;

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, OverStepSetActivity2.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<OverStepSetViewModel> getViewModel() {
        return OverStepSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_step_over_set2;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_alarm));
        // Cleared before loading, so a gate left from an earlier visit is not used for this
        // device.
        videoGate = null;
        loadConfig(PrivateProtocolUtil.Define.CMD_GET_VIDEO_GATE);
    }

    @Override
    protected void onConfig(Object config) {
        // The argument is cast, so the config for CMD_GET_VIDEO_GATE must arrive as a VideoGate.
        videoGate = (VideoGate) config;
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.llDrawLineSet.setOnClickListener(view -> {
            if (videoGate != null) OverStepDrawActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llAudioFileSet.setOnClickListener(view -> {
            if (videoGate != null)
                CustomAlarmPyrotechnicActivity.startActivity(this, mCommonDevice, videoGate.alarmAction.audioPlayAction.fileName, CustomAlarmPyrotechnicActivity.TYPE_OVER_STEP);
        });
    }
}
