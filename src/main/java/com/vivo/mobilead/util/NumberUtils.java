package com.vivo.mobilead.util;

/** Reads numbers from the text fields of ad responses. */
public class NumberUtils {

    /** The text as an int (surrounding blanks ignored), or 0 when it isn't one. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
