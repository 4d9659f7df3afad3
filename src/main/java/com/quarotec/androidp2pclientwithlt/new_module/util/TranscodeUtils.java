package com.quarotec.androidp2pclientwithlt.new_module.util;

/**
 * Texts stored on the device as "\\uXXXX" escapes (the audio file descriptions).
 */
public class TranscodeUtils {
    /** Escapes every character: "水" gives "\\u6c34". */
    public static String encodeTitle(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    /** The form sent to the device: a byte-order mark "\\ufeff", then the escaped text. */
    public static String getUnicode(String text) {
        return encodeTitle("\uFEFF" + text);
    }

    /** Turns "\\uXXXX" escapes back into characters; other characters are kept as they are; no text gives "". */
    public static String parseUnicodeToStr(String unicode) {
        if (unicode == null) return "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < unicode.length()) {
            if (unicode.startsWith("\\u", i) && i + 6 <= unicode.length()) {
                sb.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(unicode.charAt(i++));
            }
        }
        return sb.toString();
    }
}
