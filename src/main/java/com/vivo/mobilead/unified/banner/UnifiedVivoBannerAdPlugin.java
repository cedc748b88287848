package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The SDK's bundled banner ad, used (through com.galbetec's VivoBannerAdWrapper) when no ad plugin
 * runs. Call on the main thread.
 */
public class UnifiedVivoBannerAdPlugin {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Asks for a banner for the params' position. Before the SDK's init the listener gets onAdFailed
     * at once; the request itself is the SDK core's loader's (base/MultiAdLoader, not in the build yet).
     */
    public void loadAd() {
        if (destroyed || listener == null) {
            return;
        }
        if (!GalbeTecHelper.from().isReady()) {
            listener.onAdFailed(new VivoAdError(40211, "sdk not initialized"));
        }
    }

    /** Drops the banner; later loads do nothing. */
    public void destroy() {
        destroyed = true;
    }
}
