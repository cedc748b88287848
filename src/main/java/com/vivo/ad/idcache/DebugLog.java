/*
 * Sends Android log lines only while enabled is true, prefixing every tag with a fixed decoded
 * string.
 */
package com.vivo.ad.idcache;

import android.util.Log;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

class DebugLog {
    /**
     * Off by default; callers also test it before building messages.
     */
    static boolean enabled = false;

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecryptor.decryptString(new byte[]{}, 50) + tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(StringDecoder.decodeString(new byte[]{}, 97) + tag, message);
        }
    }
}
