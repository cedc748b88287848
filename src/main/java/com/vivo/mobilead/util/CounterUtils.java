package com.vivo.mobilead.util;

/** Formats the counts and levels that click reports carry. */
public class CounterUtils {

    /** The number as report text. */
    public static String format(int value) {
        return String.valueOf(value);
    }

    private static final java.util.concurrent.atomic.AtomicInteger COUNT = new java.util.concurrent.atomic.AtomicInteger();

    /** The sequence number of the next tracking report in this process. */
    public static int getCount() {
        return COUNT.incrementAndGet();
    }
}
