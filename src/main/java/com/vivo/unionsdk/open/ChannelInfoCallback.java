package com.vivo.unionsdk.open;

/**
 * Receives the app's channel string ("" when it has none).
 */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
