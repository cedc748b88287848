/*
 * Wraps android.util.Log at info and error level, prefixing every tag with a fixed string from
 * StringDecryptor through buildTag; each method returns Log's own int result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.crypto.StringDecryptor;

/**
 * Union log helper.
 */
public final class LogHelper {
    public static int logInfo(String serviceName, String message) {
        return Log.i(buildTag(serviceName), message);
    }

    public static int logError(String serviceName, String message, Throwable ex) {
        return Log.e(buildTag(serviceName), message, ex);
    }

    private static String buildTag(String serviceName) {
        // String.valueOf turns a null service name into the text "null", so concat never receives
        // null.
        String logTag = String.valueOf(serviceName);
        return StringDecryptor.decryptString(new byte[]{}, 52).concat(logTag);
    }

    public static int logErrorMessage(String serviceName, String message) {
        return Log.e(buildTag(serviceName), message);
    }
}
