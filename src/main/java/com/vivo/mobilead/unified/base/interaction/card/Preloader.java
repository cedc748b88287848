package com.vivo.mobilead.unified.base.interaction.card;

import android.webkit.JavascriptInterface;

/**
 * Tells the smart H5 page whether it was preloaded (1) or is shown for real (0), so that it holds
 * back its reports until it shows. The page reads it through JavaScript; the web view sets it.
 */
public class Preloader {
    private volatile int preloadFlag;

    public void setPreloadFlag(int flag) {
        preloadFlag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
