// Stand-in for the vendor IoT SDK's API client factory: hands out clients bound to the in-process cloud.
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {
    public IoTAPIClient getClient() {
        return new IoTAPIClient();
    }
}
