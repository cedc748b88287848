package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The SDK's bundled float icon ad, used (through com.galbetec's VivoFloatIconAdWrapper) when no ad
 * plugin runs. Its request is the SDK core's loader's (base/MultiAdLoader, not in the build yet),
 * so no ad is loaded here: before the SDK's init a load fails at once. Call on the main thread.
 */
public class UnifiedVivoFloatIconAdPlugin {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean destroyed;

    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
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

    /** Shows the loaded icon; with none loaded, nothing. */
    public void showAd(Activity activity) {
    }

    /** Shows the loaded icon, {@code width} by {@code height}; with none loaded, nothing. */
    public void showAd(Activity activity, int width, int height) {
    }

    /** Drops the ad; later loads do nothing. */
    public void destroy() {
        destroyed = true;
    }
}
