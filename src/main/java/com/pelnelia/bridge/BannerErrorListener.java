/*
 * An integer callback bound to an InterstitialAdController; its native handler receives each code
 * together with that controller.
 */
package com.pelnelia.bridge;

import callback.IntCallback;

import android.support.util.INkIH9jk;

public class BannerErrorListener implements IntCallback {

    public final InterstitialAdController host;

    static {
        INkIH9jk.classesInit0(285);
    }

    public BannerErrorListener(InterstitialAdController host) {
        this.host = host;
    }

    @Override
    public native void O0O0ooOO(int code);
}
