package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;

/**
 * The app's listener for interstitial ad events.
 */
public interface UnifiedVivoInterstitialAdListener extends AdReadyListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
