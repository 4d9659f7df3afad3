// Stand-in for the vendor IoT SDK's request builder (scheme, version and auth type do not matter to the in-process cloud).
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Map;

public class IoTRequestBuilder {
    private final IoTRequest r = new IoTRequest();

    public IoTRequestBuilder setScheme(Scheme scheme) { return this; }

    public IoTRequestBuilder setPath(String path) { r.path = path; return this; }

    public IoTRequestBuilder setApiVersion(String version) { return this; }

    public IoTRequestBuilder setAuthType(String authType) { return this; }

    public IoTRequestBuilder setParams(Map<String, Object> params) { r.params = params; return this; }

    public IoTRequest build() { return r; }
}
