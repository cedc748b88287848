/*
 * Forwards a message to VADLog.d under a decoded tag, but only when the static debugEnabled flag
 * is set; a null message becomes a decoded placeholder string.
 */
package com.vivo.mobilead.device;

import com.vivo.mobilead.util.VADLog;

import app.crypto.StringDecoderB;

/**
 * 调试日誌
 */
public final class DebugLog {

    private static boolean debugEnabled = false;

    public static void log(Object message) {

        if (!debugEnabled) {
            return;
        }

        if (message == null) {
            message = StringDecoderB.decode(new byte[]{}, 1);
        }
        String logMsg = message.toString();
        VADLog.d(StringDecoderB.decode(new byte[]{}, 238), logMsg);

    }
}
