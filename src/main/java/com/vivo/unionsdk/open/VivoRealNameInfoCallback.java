package com.vivo.unionsdk.open;

/**
 * Receives the player's real-name state.
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealNameApp, int realNameStatus);

    void onGetRealNameInfoFailed();
}
