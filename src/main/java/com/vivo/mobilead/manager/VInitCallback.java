package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears the end of the SDK's initialization. */
public interface VInitCallback {

    /** The SDK is ready. */
    void suceess();

    /** The SDK couldn't start. */
    void failed(VivoAdError error);
}
