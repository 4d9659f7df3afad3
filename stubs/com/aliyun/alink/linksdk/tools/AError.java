// Stand-in for the vendor link SDK's error object.
package com.aliyun.alink.linksdk.tools;

public class AError {
    private int code;
    private String msg;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    /** The stand-ins make their errors from a code and a message only: no sub-message, no raw response. */
    public String getSubMsg() { return null; }

    public Object getOriginResponseObject() { return null; }

    @Override
    public String toString() {
        return "AError{code=" + code + ", msg=" + msg + "}";
    }
}
