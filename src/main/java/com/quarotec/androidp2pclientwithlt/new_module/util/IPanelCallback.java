package com.quarotec.androidp2pclientwithlt.new_module.util;

/**
 * 带类型的 panel 回调, accepted wherever the SDK's IPanelCallback is.
 */
public interface IPanelCallback<T> extends com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback {
}
