package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The app's callback for the SDK's initialization. */
public interface VInitCallback {
    /** The SDK is ready. */
    void suceess();

    /** The SDK could not be initialized. */
    void failed(VivoAdError error);
}
