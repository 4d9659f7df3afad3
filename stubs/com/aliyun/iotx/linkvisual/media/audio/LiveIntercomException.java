// Stand-in for LinkVisual media LiveIntercomException: an intercom error with its code.
package com.aliyun.iotx.linkvisual.media.audio;

public class LiveIntercomException extends Exception {
    private final int code;

    public LiveIntercomException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
