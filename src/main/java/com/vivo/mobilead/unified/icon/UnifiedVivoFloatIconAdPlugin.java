package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;

/**
 * The SDK's bundled float icon ad, used (through com.galbetec's VivoFloatIconAdWrapper) when no ad
 * plugin runs: it loads through the SDK's chain (see {@link BaseAdPlugin}). The tree holds no float
 * icon view, so the kept ad isn't shown. Call on the main thread.
 */
public class UnifiedVivoFloatIconAdPlugin extends BaseAdPlugin {
    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        super(activity, params, listener);
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(6, false);
    }

    /** Would show the kept icon; the tree holds no float icon view, so nothing. */
    public void showAd(Activity activity) {
    }

    /** Would show the kept icon, {@code width} by {@code height}; the tree holds no float icon view, so nothing. */
    public void showAd(Activity activity, int width, int height) {
    }
}
