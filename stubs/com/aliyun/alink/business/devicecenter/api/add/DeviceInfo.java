// Stand-in for the vendor provisioning SDK's device description.
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String productId;
    public String id;
    public String linkType;
}
