package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The SDK's bundled splash ad (pro), used (through com.galbetec's VivoSplashAdWrapper) when no ad
 * plugin runs. Its request is the SDK core's loader's (base/MultiAdLoader, not in the build yet),
 * so no ad is loaded here: before the SDK's init a load fails at once. Call on the main thread.
 */
public class ProVivoSplashAdPlugin {
    private final Context context;
    private final AdParams params;
    private final ProVivoSplashAdListener listener;
    private boolean destroyed;

    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener listener, AdParams params) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    /** Asks for an ad for the params' position; before the SDK's init the listener gets onAdFailed at once. */
    public void loadAd() {
        if (destroyed || listener == null) {
            return;
        }
        if (!GalbeTecHelper.from().isReady()) {
            listener.onAdFailed(new VivoAdError(40211, "sdk not initialized"));
        }
    }

    /** Drops the ad; later loads do nothing. */
    public void destroy() {
        destroyed = true;
    }
}
