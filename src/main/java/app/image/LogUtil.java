/*
 * Logging entry points whose bodies are all empty, so every call returns without producing output;
 * getTag returns an empty string for any source.
 */
package app.image;

import app.net.LogSource;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LogUtil {
    static {
        new ReentrantReadWriteLock();
    }

    public static void logError(String tag, String message) {
        // Forwards with a null throwable, so both error forms end in the same empty method.
        logError(tag, message, null);
    }

    public static String getTag(LogSource logSource) {
        return "";
    }

    public static void logDebug(String tag, String message, Object... args) {
    }

    public static void logMessage(String message) {
    }

    public static void logFormatted(String format, Object... args) {
    }

    public static void logWarn(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable throwable) {
    }

    public static void logException(String message, Throwable throwable) {
    }
}
