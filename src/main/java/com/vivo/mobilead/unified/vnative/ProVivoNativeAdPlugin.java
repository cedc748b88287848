package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;

/**
 * The SDK's bundled native ad (pro), used (through com.galbetec's NativeAdLoader) when no ad
 * plugin runs: it loads through the SDK's chain (see {@link BaseAdPlugin}). Call on the main thread.
 */
public class ProVivoNativeAdPlugin extends BaseAdPlugin {
    public ProVivoNativeAdPlugin(Context context, AdParams params, ProVivoNativeAdListener listener) {
        super(context, params, listener);
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(5, false);
    }
}
