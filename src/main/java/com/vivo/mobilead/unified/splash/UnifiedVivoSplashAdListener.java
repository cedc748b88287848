package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;

/** The app's listener for a splash ad's events. */
public interface UnifiedVivoSplashAdListener extends AdReadyListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
