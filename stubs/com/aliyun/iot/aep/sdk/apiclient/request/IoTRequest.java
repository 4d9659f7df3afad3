// Stand-in for the vendor IoT SDK's API request: path, version, auth type and parameters.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Map;

public class IoTRequest {
    Scheme scheme;
    String path, apiVersion, authType;
    Map<String, Object> params;

    public Scheme getScheme() { return scheme; }

    public String getPath() { return path; }

    public String getApiVersion() { return apiVersion; }

    public String getAuthType() { return authType; }

    public Map<String, Object> getParams() { return params; }
}
