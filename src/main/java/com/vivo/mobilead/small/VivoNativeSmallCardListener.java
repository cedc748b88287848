package com.vivo.mobilead.small;

/** The app's listener for the floating small-card ad; called on the main thread. */
public interface VivoNativeSmallCardListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
