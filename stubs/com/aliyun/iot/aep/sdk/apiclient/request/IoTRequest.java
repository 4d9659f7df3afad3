// Stand-in for the vendor IoT SDK's API request: path and parameters (what the in-process cloud answers by).
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

public class IoTRequest {
    String path;
    Map<String, Object> params;

    public String getPath() { return path; }

    public Map<String, Object> getParams() { return params; }
}
