package com.vivo.secboxsdk;

/**
 * A failure of the request cipher, with the code that tells where it failed (-1 empty input,
 * -2 bad size, -17 bad Base64, -19 nothing to wrap, -20 to -23 a bad packet, -26 bad encoding,
 * -1000 anything else).
 */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
