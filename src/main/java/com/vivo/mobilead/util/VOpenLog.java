package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The SDK's log for the integrating app's developer: warnings and errors about the
 * integration. Warnings show while the log switch is open, errors always.
 */
public class VOpenLog {

    private static volatile boolean logCtrlOpen;

    /** Opens or closes the warning output. */
    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logCtrlOpen) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
