package com.vivo.mobilead.util;

/**
 * Fills the cards' text patterns.
 */
public class TextFormatUtils {

    /** {@code pattern} with its {@link String#format} placeholders filled from {@code args}. */
    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }
}
