package com.vivo.baselib.common;

import android.util.Log;

import app.crypto.StringDecryptor;

/**
 * DebugLog
 */
public class DebugLog {

    private static boolean debugEnabled = false;

    /**
     * build Tag string
     * @param tag
     * @return
     */
    private static String buildTag(String tag) {
        return new StringBuilder(StringDecryptor.decryptString(
                new byte[]{}, 0xcd)).append(tag).toString();
    }

    /**
     * output e log
     * @param tag
     * @param msg
     */
    public static void logError(String tag, String msg) {
        if(!debugEnabled)return;
        Log.e(buildTag(tag), msg);
    }

    /**
     * output w log
     * @param tag
     * @param msg
     */
    public static void logWarn(String tag, String msg) {
        if(!debugEnabled)return;
        Log.w(buildTag(tag), msg);
    }

}
