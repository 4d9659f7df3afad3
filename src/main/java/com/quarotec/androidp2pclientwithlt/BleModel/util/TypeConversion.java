package com.quarotec.androidp2pclientwithlt.BleModel.util;

public class TypeConversion {
    /** The first count bytes as upper-case hex, two digits each. */
    public static String bytes2HexString(byte[] b, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(String.format("%02X", b[i] & 0xFF));
        return sb.toString();
    }
}
