// Stand-in for the vendor IoT SDK's credential data.
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public long iotTokenCreateTime;
    public long iotTokenExpireTime;
}
