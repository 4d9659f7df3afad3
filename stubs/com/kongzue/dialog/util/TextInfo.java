// Stand-in for the unserved DialogV3 library: text style (font size in sp) of its dialogs
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontSize = -1;

    public int getFontSize() {
        return fontSize;
    }

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }
}
