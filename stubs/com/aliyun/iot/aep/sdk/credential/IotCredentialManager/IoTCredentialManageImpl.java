// Stand-in for the vendor IoT SDK's credential manager: reads the IoT session of the in-process cloud.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

import standin.cloud.Cloud;

public class IoTCredentialManageImpl implements IoTCredentialManage {
    private static IoTCredentialManageImpl sInstance;

    public static synchronized IoTCredentialManageImpl getInstance(Application app) {
        if (sInstance == null) sInstance = new IoTCredentialManageImpl();
        return sInstance;
    }

    @Override
    public IoTCredentialData getIoTCredential() {
        return Cloud.get().iotCredential();
    }
}
