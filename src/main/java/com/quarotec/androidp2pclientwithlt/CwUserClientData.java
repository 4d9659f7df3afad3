package com.quarotec.androidp2pclientwithlt;

public class CwUserClientData {
    /** Product keys whose devices cannot buy cloud storage. */
    public static String[] plusPk = {};
}
