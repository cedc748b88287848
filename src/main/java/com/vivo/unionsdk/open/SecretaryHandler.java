package com.vivo.unionsdk.open;

/**
 * Receives the state of the service app's assistant.
 */
public interface SecretaryHandler {
    void onMessageCountChanged(int count);

    void onSecretaryEnable(boolean enabled, int code);
}
