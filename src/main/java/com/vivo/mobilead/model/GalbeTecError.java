package com.vivo.mobilead.model;

/** An SDK error: its message and code (4xxxx for the SDK's own failures). */
public class GalbeTecError {

    private final String message;
    private final int code;

    public GalbeTecError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
