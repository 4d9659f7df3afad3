// Stand-in for the vendor IoT SDK's API client: sends each request to the in-process cloud and answers on the main looper.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.IOException;

import standin.cloud.Cloud;

public class IoTAPIClient {
    public void send(IoTRequest request, IoTCallback callback) {
        Cloud.post(() -> {
            if (Cloud.get().offline) {
                callback.onFailure(request, new IOException("network unreachable"));
            } else {
                callback.onResponse(request, Cloud.get().request(request));
            }
        });
    }
}
