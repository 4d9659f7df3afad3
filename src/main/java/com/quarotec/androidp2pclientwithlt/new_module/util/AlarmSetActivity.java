/*
 * Base for alarm settings screens. loadConfig reads the device from the intent, opens an Aliyun
 * PanelDevice for its iotId, and once init calls back, sends a config-get request for the given
 * command. A reply goes to the subclass's onConfig. A failure shows a timeout toast and closes the
 * screen.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

/**
 * A smart alarm's set screen: reads the alarm's config from the device of the "device" extra and hands it to
 * onConfig; a failed read closes the screen.
 */
public abstract class AlarmSetActivity<VB extends ViewDataBinding, VM extends ViewModel> extends BaseActivity<VB, VM> {
    protected static final String intent_key_device = "device";
    protected CommonDevice mCommonDevice;
    protected PanelDevice panelDevice;

    protected abstract void onConfig(Object config);

    /**
     * Precondition: the intent carries a CommonDevice under "device"; without it getIotId fails on
     * null. Each call also replaces panelDevice.
     */
    protected void loadConfig(int cmd) {
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, result) -> {
            // The same cmd is used in the message and in p2PSendXml, which is given it to go with
            // the reply.
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", cmd, "");
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), cmd, (ok, response) -> {
                if (ok) {
                    onConfig(response);
                } else {
                    Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        });
    }
}
