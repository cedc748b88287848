package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener for interstitial ad events.
 */
public interface UnifiedVivoInterstitialAdListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
