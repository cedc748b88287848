package com.vivo.mobilead.unified.base.callback;

/**
 * Told when an ad view is first drawn on screen; called on the main thread.
 */
public interface ExposureListener {
    void onExposure();
}
