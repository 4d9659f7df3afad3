// Stand-in for the vendor IoT SDK's API response: code, data (JSON object or array) and messages.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
    private final int code;
    private final Object data;
    private final String message;

    public IoTResponse(int code, Object data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public int getCode() { return code; }

    public Object getData() { return data; }

    public String getMessage() { return message; }

    public String getLocalizedMsg() { return message; }
}
