/*
 * Fire-and-smoke alarm settings screen. initData clears the static config and requests it, and
 * onConfig stores it and mirrors Enable on the switch; until then the region, sound and switch
 * controls do nothing. Toggling the switch updates Enable and sends the whole config back with the
 * set command, then shows a toast with the result.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicSetBinding;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.AlarmSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;

import java.nio.charset.Charset;

/**
 * 烟火侦测: loads the fire-and-smoke config (816) into the shared static config that its draw and voice screens edit;
 * its switch turns the alarm on or off and sends the whole config (838).
 */
public class PyrotechnicSetActivity2 extends AlarmSetActivity<ActivityPyrotechnicSetBinding, PyrotechnicSetViewModel> {
    /**
     * Static so the region and sound screens opened from here work on the same object; it is reset
     * to null on each initData.
     */
    public static NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;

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
        smartAnalyseResponse = null;
        loadConfig(PrivateProtocolUtil.Define.CMD_GET_ALARM_FLAMEANDFLUMES);
    }

    @Override
    protected void onConfig(Object config) {
        // The cast requires the reply to the flame-and-flumes read command to arrive as a
        // NetSDK_FlameAndFlumesAlarm.
        smartAnalyseResponse = (NetSDK_FlameAndFlumesAlarm) config;
        mViewBinding.sbEnablePyrotechnic.setChecked(smartAnalyseResponse.Enable);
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
        mViewBinding.sbEnablePyrotechnic.setOnCheckedChangeListener((view, isChecked) -> {
            // Returning when Enable already equals isChecked stops the setChecked call in onConfig
            // from echoing the loaded value back to the device.
            if (smartAnalyseResponse == null || smartAnalyseResponse.Enable == isChecked) return;
            smartAnalyseResponse.Enable = isChecked;
            smartAnalyseResponse.addHead(false);
            // The message carries the channel number and the set command, with the whole
            // serialized config as its body, not just the Enable flag.
            String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE",
                    PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES, smartAnalyseResponse.toXMLString());
            // Encoded as GB2312, the charset BeanXml.write declares; the callback's success flag
            // picks the toast text.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes(Charset.forName("gb2312")), PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES,
                    (success, o) -> Toast.makeText(this, getString(success ? R.string.set_success : R.string.setting_change_fail), Toast.LENGTH_SHORT).show());
        });
    }

    /**
     * Plain holder for the two end points of a segment.
     */
    public static class Line {
        /**
         * Coordinates are stored exactly as given, with no ordering or range check.
         */
        public double x1, y1, x2, y2;

        public Line(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
