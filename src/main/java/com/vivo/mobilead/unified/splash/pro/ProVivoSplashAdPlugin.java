package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;

/**
 * The SDK's bundled splash ad (pro), used (through com.galbetec's VivoSplashAdWrapper) when no ad
 * plugin runs: it loads through the SDK's chain (see {@link BaseAdPlugin}). Call on the main thread.
 */
public class ProVivoSplashAdPlugin extends BaseAdPlugin {
    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener listener, AdParams params) {
        super(context, params, listener);
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(2, false);
    }
}
