package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;

/**
 * The SDK's bundled splash ad, used (through com.galbetec's SplashAdProxy) when no ad plugin runs:
 * it loads through the SDK's chain (see {@link BaseAdPlugin}). Call on the main thread.
 */
public class UnifiedVivoSplashAdPlugin extends BaseAdPlugin {
    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, listener);
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(2, false);
    }
}
