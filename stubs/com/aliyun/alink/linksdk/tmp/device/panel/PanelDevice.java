// Stand-in for the IoT SDK's PanelDevice: talks to the simulated device standin.device.SimDevice of the same iotId.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;

import standin.device.SimDevice;

public class PanelDevice {
    private final String iotId;
    private boolean init;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Here init ignores the context and always succeeds with code 200, while the real PanelDevice
     * can fail to connect.
     */
    public void init(Context context, IPanelCallback callback) {
        SimDevice.get(iotId);
        init = true;
        SimDevice.reply(callback, true, "{\"code\":200}");
    }

    public void uninit() {
        init = false;
    }

    public void getStatus(IPanelCallback callback) {
        call(callback, "status", null);
    }

    public void getProperties(IPanelCallback callback) {
        call(callback, "getProperties", null);
    }

    public void setProperties(String json, IPanelCallback callback) {
        call(callback, "setProperties", json);
    }

    public void invokeService(String json, IPanelCallback callback) {
        call(callback, "invokeService", json);
    }

    public void subAllEvents(IPanelEventCallback eventCallback, IPanelCallback callback) {
        if (init) SimDevice.get(iotId).listeners.add(eventCallback);
        SimDevice.reply(callback, init, init ? "{\"code\":200}" : SimDevice.error(6205, "not init"));
    }

    private void call(IPanelCallback callback, String op, String json) {
        if (!init) {
            SimDevice.reply(callback, false, SimDevice.error(6205, "panel device not init"));
            return;
        }
        SimDevice.get(iotId).request(op, json, callback);
    }
}
