/*
 * Stand-in for a third-party ad SDK's error class, which the project doesn't hold.
 */
package com.qq.e.comm.util;

/** The third-party SDK's load error: a code and a message. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
