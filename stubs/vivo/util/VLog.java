/*
 * Stand-in for the phone maker's system log class (vivo.util.VLog, present only on its devices):
 * writes to the Android log.
 */
package vivo.util;

import android.util.Log;

/** The system log of the maker's devices. */
public final class VLog {
    private VLog() {
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
