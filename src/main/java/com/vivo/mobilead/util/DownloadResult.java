package com.vivo.mobilead.util;

/** The outcome of opening an ad's deep link ({@link CommonHelper#openDeeplink}): success, else a code and message. */
public class DownloadResult {
    public final boolean success;
    public final int code;
    public final String message;

    public DownloadResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
