package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityStepOverSet2Binding;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;

/**
 * 越界侦测: loads the line-crossing config (807) into the shared static videoGate and opens its draw and voice screens.
 */
public class OverStepSetActivity2 extends BaseActivity<ActivityStepOverSet2Binding, OverStepSetViewModel> {
    public static final String TAG = OverStepSetActivity2.class.getSimpleName();
    private static final String intent_key_device = "device";
    public static VideoGate videoGate;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;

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
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        videoGate = null;
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, result) -> {
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 807, "");
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 807, (ok, response) -> {
                if (ok) {
                    videoGate = (VideoGate) response;
                } else {
                    Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        });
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
