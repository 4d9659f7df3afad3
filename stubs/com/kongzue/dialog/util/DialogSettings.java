// Stand-in for the unserved DialogV3 library: the global settings: its dialogs read the texts; style and themes are kept as set (they have one look)
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {STYLE_IOS}

    public enum THEME {LIGHT}

    public static STYLE style;
    public static THEME theme, tipTheme;
    public static TextInfo menuTextInfo;
    public static TextInfo contentTextInfo;
    public static TextInfo buttonTextInfo;
    public static String defaultCancelButtonText;
}
