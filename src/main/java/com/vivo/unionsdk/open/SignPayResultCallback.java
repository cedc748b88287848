package com.vivo.unionsdk.open;

/**
 * Receives the outcome of a withholding agreement.
 */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
