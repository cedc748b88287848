package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The SDK's bundled interstitial ad, used (through com.galbetec's VivoInterstitialAdWrapper) when
 * no ad plugin runs: it loads through the SDK's chain (see {@link BaseAdPlugin}). The tree holds no
 * interstitial view, so the kept ad isn't shown. Call on the main thread.
 */
public class UnifiedVivoInterstitialAdPlugin extends BaseAdPlugin {
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params, listener);
    }

    /** Asks for an ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(3, false);
    }

    /** Asks for a video ad for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadVideoAd() {
        load(3, true);
    }

    /** Would show the kept ad; the tree holds no interstitial view, so nothing. */
    public void showAd() {
    }

    /** Would show the kept video ad; the tree holds no interstitial view, so nothing. */
    public void showVideoAd(Activity activity) {
    }

    /** The listener for the ad's video; kept for the loaded ad. */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
