// Stand-in for the IoT SDK's panel event listener: topic ends in "properties", "events" or "status".
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
    void onNotify(String iotId, String topic, Object data);
}
