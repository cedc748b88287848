package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The SDK's log: each line goes to logcat under the tag, with the prefix of the side that writes it.
 */
public class LOG {
    /** Whether debug details (such as full objects in {@code toString}) are written. */
    public static boolean DEBUG = false;

    private static LopPrefix prefix = LopPrefix.SDK;

    /** The side that writes the log: the SDK alone, or the SDK talking to the service app. */
    public enum LopPrefix {
        SDK,
        SDKTOAPK
    }

    /** Sets the prefix put before each tag from now on. */
    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix;
    }

    private static String tag(String tag) {
        return prefix.name() + "-" + tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag(tag), String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
