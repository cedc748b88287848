package com.vivo.mobilead.util;

/** The outcome of opening an ad's deep link: whether it opened, else a code and a message. */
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
