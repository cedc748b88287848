package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;

/**
 * The SDK's bundled native express ad, used (through com.galbetec's VivoNativeExpressAdWrapper)
 * when no ad plugin runs: its load goes through the SDK's chain (see {@link BaseAdPlugin#load}),
 * whose winning source hands the listener its express view. Call on the main thread.
 */
public class UnifiedVivoNativeExpressAdPlugin {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        if (listener != null) {
            BaseAdPlugin.load(activity, params, 5, false, listener);
        }
    }
}
