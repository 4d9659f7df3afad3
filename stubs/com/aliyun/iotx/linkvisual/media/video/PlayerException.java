// Stand-in for LinkVisual media PlayerException: a player error with code and sub-code.
package com.aliyun.iotx.linkvisual.media.video;

public class PlayerException extends Exception {
    private final int code, subCode;

    public PlayerException(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }
}
