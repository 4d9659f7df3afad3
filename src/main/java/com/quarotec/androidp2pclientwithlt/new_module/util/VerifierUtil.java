package com.quarotec.androidp2pclientwithlt.new_module.util;

/**
 * Input checks of the new module.
 */
public class VerifierUtil {
    /** A dotted IPv4 address, each part 0-255. */
    public static boolean isIPAddr(String s) {
        return s.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
