package com.vivo.unionsdk.open;

/**
 * Receives the answer to a free-form call to the service app.
 */
public interface VivoCallback {
    void onCallbackResult(String key, String code, String message);
}
