// Stand-in for the IoT SDK's panel callback: one result per request, on the main thread.
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {
    void onComplete(boolean success, Object data);
}
