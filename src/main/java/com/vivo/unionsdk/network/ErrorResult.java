/*
 * Pairs an error code with a message. The message is set only for code 0 and stays null for every
 * other code.
 */
package com.vivo.unionsdk.network;

import crypto.StringDecoderB;

public class ErrorResult {

    private int code = -1;

    private String message;

    public ErrorResult(int code) {
        this.code = code;
        switch (code) {
            case 0: {
                message = StringDecoderB.decryptString(new byte[]{}, 174);
                break;
            }
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
