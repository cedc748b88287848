package com.vivo.unionsdk.open;

/**
 * Receives the outcome of the real-name form: 1 filled, 2 not.
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
