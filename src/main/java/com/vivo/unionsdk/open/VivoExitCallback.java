package com.vivo.unionsdk.open;

/**
 * Receives the player's answer to the exit dialog.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
