package com.adsdk.ads.nativead.view;

/**
 * Told when a native ad view closes.
 */
public interface OnCloseListener {
    void onClose();
}
