/*
 * Writes Android log lines only when a shared static enabled flag is on and the shared minimum
 * level is at or below the method's own priority, so each public method checks both before doing
 * any formatting. formatMessage turns any String[] argument into one joined string and applies
 * String.format. It then puts the current thread id, wrapped in two decoded fragments, in front of
 * the text. forceError drops the enabled check but still obeys the level.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class DebugLog {
    /**
     * These values match the android.util.Log priority numbers, so comparing them with level works
     * the same way the platform orders priorities.
     */
    private static final int VERBOSE = 2;
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;
    private static boolean enabled = false;
    /**
     * With the default WARN, an enabled logger writes only warn and error lines; debug, for
     * example, tests 5 <= 3, which is false.
     */
    private static int level = WARN;
    /**
     * Computed once at class load by passing a decrypted string through StringUtils.decode.
     */
    public static String prefix = StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 142));

    private static void verbose(String tag, String message, Object... args) {
        if (enabled) {
            if (level <= VERBOSE) {
                Log.v(tag, formatMessage(message, args));
            }
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (enabled) {
            if (level <= DEBUG) {
                Log.d(tag, formatMessage(message, args));
            }
        }
    }

    public static void info(String tag, String message, Object... args) {
        if (enabled) {
            if (level <= INFO) {
                Log.i(tag, formatMessage(message, args));
            }
        }
    }
    public static void warn(String tag, String message, Object... args) {
        if (enabled) {
            if (level <= WARN) {
                Log.w(tag, formatMessage(message, args));
            }
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (enabled) {
            if (level <= ERROR) {
                Log.e(tag, formatMessage(message, args));
            }
        }
    }

    /**
     * Only the enabled flag applies here; the level is not checked.
     */
    public static void printStackTrace(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }

    // Logs regardless of whether logging is enabled
    private static void forceError(String tag, String message, Object... args) {
        // If level is set above 6, this writes nothing.
        if (level <= ERROR) {
            Log.e(tag, formatMessage(message, args));
        }
    }

    private static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static void setLevel(int level) {
        DebugLog.level = level;
    }

    private static String formatMessage(String message, Object... args) {
        // Replaces the array in place, in the caller's varargs array, because String.format would
        // otherwise print an array's type and hash rather than its elements.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof String[]) {
                args[i] = joinStrings((String[]) arg);
            }
        }

        // A message whose specifiers don't match the arguments throws IllegalFormatException to
        // the caller.
        message = String.format(message, args);
        return new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 111))
                .append(Thread.currentThread().getId())
                .append(StringDecoderB.decryptString(new byte[]{}, 186))
                .append(message).toString();
    }

    private static String joinStrings(String[] array) {
        // An empty array gives a fixed decoded string, so iMax below is never -1.
        if (array.length == 0) {
            return StringDecryptor.decryptString(new byte[]{}, 229);
        }
        StringBuilder sb = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 7));
        final int iMax = array.length - 1;
        // Puts the separator only between elements, then the closing fragment after the last; for
        // {"a","b"} that gives the opening fragment, a, separator, b, closing fragment.
        for (int i = 0; iMax > i; i++) {
            sb.append(array[i]).append(StringDecryptor.decryptString(new byte[]{}, 228));
        }
        sb.append(array[iMax]).append(StringDecoderB.decryptString(new byte[]{79}, 18));
        return sb.toString();
    }
}
