package com.quarotec.androidp2pclientwithlt.utils;

import com.quarotec.androidp2pclientwithlt.P2PDefines;

/**
 * Account name checks, on the patterns of P2PDefines.
 */
public class Validator {
    public static boolean isEmail(String s) {
        return s.matches(P2PDefines.REGEX_EMAIL);
    }

    /** Digits with optional leading '+', dots or dashes. */
    public static boolean isMobile(String s) {
        return s.matches(P2PDefines.REGEX_GLOBAL_PHONE_NUMBER);
    }
}
