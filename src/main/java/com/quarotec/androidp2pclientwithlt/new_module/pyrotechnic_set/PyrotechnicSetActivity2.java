package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicSetBinding;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;

/**
 * 烟火侦测: loads the fire-and-smoke config (816) into the shared static config that its draw and voice screens edit.
 */
public class PyrotechnicSetActivity2 extends BaseActivity<ActivityPyrotechnicSetBinding, PyrotechnicSetViewModel> {
    public static final String TAG = PyrotechnicSetActivity2.class.getSimpleName();
    private static final String intent_key_device = "device";
    public static NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, PyrotechnicSetActivity2.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<PyrotechnicSetViewModel> getViewModel() {
        return PyrotechnicSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_pyrotechnic_set;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.firework_dete));
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        smartAnalyseResponse = null;
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, result) -> {
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 816, "");
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 816, (ok, response) -> {
                if (ok) {
                    smartAnalyseResponse = (NetSDK_FlameAndFlumesAlarm) response;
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
        mViewBinding.llDrawRectSet.setOnClickListener(view -> {
            if (smartAnalyseResponse != null) RegionDrawActivity.startActivity(this, mCommonDevice);
        });
        mViewBinding.llAudioFileSet.setOnClickListener(view -> {
            if (smartAnalyseResponse != null)
                CustomAlarmPyrotechnicActivity.startActivity(this, mCommonDevice, smartAnalyseResponse.audioPlayAction.FileName, CustomAlarmPyrotechnicActivity.TYPE_PYROTECHNIC);
        });
    }

    /**
     * Plain holder for the two end points of a segment.
     */
    public static class Line {
        public double x1, y1, x2, y2;

        public Line(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
