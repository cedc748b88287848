package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The SDK's debug log. Messages go to logcat only while the log switch is open
 * ({@link #setLogCtrlOpen}, set by the log-switch receiver); errors always go.
 * Callable from any thread.
 */
public class VADLog {

    private static volatile boolean logCtrlOpen;

    /** Opens or closes the debug output. */
    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    /** Whether the debug output is open. */
    public static boolean isLogCtrlOpen() {
        return logCtrlOpen;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logCtrlOpen) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logCtrlOpen) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (logCtrlOpen) {
            Log.w(tag, String.valueOf(msg), t);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** Logs a caught throwable with its stack trace. */
    public static void print(Throwable t) {
        Log.e(VADLog.class.getSimpleName(), String.valueOf(t), t);
    }

    /** Logs a caught throwable under the given tag. */
    public static void print(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
