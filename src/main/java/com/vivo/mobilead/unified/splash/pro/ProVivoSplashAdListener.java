package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The app's listener for a splash ad (pro)'s events. */
public interface ProVivoSplashAdListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
