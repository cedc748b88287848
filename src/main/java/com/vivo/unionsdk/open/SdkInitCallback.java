package com.vivo.unionsdk.open;

/**
 * Told when the SDK client has started.
 */
public interface SdkInitCallback {
    void onInitFinished();
}
