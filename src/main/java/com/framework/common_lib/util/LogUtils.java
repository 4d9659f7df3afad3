/*
 * Each method passes a tag and its varargs array unchanged to the matching debug, info or error
 * call of Blankj's LogUtils.
 */
package com.framework.common_lib.util;

/** The module's name for Blankj's LogUtils. */
public final class LogUtils {
    public static void dTag(String tag, Object... contents) {
        com.blankj.utilcode.util.LogUtils.dTag(tag, contents);
    }

    public static void iTag(String tag, Object... contents) {
        com.blankj.utilcode.util.LogUtils.iTag(tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        com.blankj.utilcode.util.LogUtils.eTag(tag, contents);
    }
}
