package com.vivo.unionsdk.open;

/**
 * Receives the game community's answer.
 */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String result, String message);
}
