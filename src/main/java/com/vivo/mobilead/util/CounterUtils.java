package com.vivo.mobilead.util;

/** Formats the counts and levels that click reports carry. */
public class CounterUtils {

    /** The number as report text. */
    public static String format(int value) {
        return String.valueOf(value);
    }
}
