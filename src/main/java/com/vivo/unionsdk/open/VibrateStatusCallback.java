package com.vivo.unionsdk.open;

/**
 * Receives whether game vibration is on (0) or why it isn't.
 */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
