package com.quarotec.androidp2pclientwithlt.model;

/** The answer to adding a friend account: code "200" with the friend, or the error code. */
public class AddFriendResponse {
    public String code;
    public Data data;

    public String getCode() { return code; }

    public Data getData() { return data; }

    public static class Data {
        public String friendAccountName;
        public String friendOpenId;
    }
}
