package com.vivo.mobilead.net;

/** A failed ad request or response: the SDK's error code and its message. */
public class AdException extends Exception {

    private final int code;
    private final String errorMessage;

    public AdException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
