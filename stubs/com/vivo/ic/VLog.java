/*
 * Stand-in for the log class of the ad SDK's internal "ic" library, which the project doesn't hold.
 * It hands each line on to android.util.Log.
 */
package com.vivo.ic;

import android.util.Log;

/** Debug and info log lines of the ic library. */
public final class VLog {
    private VLog() {
    }

    /** Logs {@code msg} at debug level under {@code tag}. */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logs {@code msg} at info level under {@code tag}. */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
