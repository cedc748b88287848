package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;

/**
 * The app's listener for a reward-video ad's events.
 */
public interface UnifiedVivoRewardVideoAdListener extends AdReadyListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    /** The user watched long enough to earn the reward. */
    void onRewardVerify();

    void onAdClose();

    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
