package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;

/** The app's listener for a splash ad (pro)'s events. */
public interface ProVivoSplashAdListener extends AdReadyListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
