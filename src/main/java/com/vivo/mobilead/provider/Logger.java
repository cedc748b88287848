package com.vivo.mobilead.provider;

import com.vivo.mobilead.util.VADLog;

/** The device-info provider's log; hands on to the SDK's log. */
public class Logger {

    public static void debug(String tag, String msg) {
        VADLog.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        VADLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        VADLog.e(tag, msg);
    }
}
