package com.vivo.unionsdk.open;

/**
 * Receives the outcome of the genuine-copy and purchase check of a paid game.
 */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int errorCode);
}
