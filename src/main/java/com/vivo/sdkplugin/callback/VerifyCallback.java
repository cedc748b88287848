package com.vivo.sdkplugin.callback;

/**
 * Receives the service app's answer to an order check: 0 valid, -500 needs the client, else an error.
 */
public interface VerifyCallback {
    void onResult(int result);
}
