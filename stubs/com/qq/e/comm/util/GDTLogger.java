package com.qq.e.comm.util;

import android.util.Log;

/** Stand-in for the ad SDK's logger: writes to the platform log. */
public final class GDTLogger {
    private GDTLogger() {
    }

    public static void e(String message) {
        Log.e("GDTLogger", message == null ? "null" : message);
    }
}
