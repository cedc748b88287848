package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/** Drops clicks that can't count: no click data, no ad, or a view that isn't shown. */
public class ClickGuard {

    /** Whether the click carries nothing to report. */
    public static boolean isInvalidClick(AdClickInfo clickInfo, AdInfo adInfo) {
        return clickInfo == null || adInfo == null;
    }

    /** Whether a click on the ending card's background counts: for any ad. */
    public static boolean canClick(AdInfo adInfo) {
        return adInfo != null;
    }

    /** Whether the clicked view is gone or hidden. */
    public static boolean isInvalidView(View view, AdInfo adInfo) {
        return view == null || !view.isShown();
    }

    /** Whether the whole ad area takes clicks: the ad's config asks for full-screen clicks. */
    public static boolean isAreaClickable(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdParams() != null && adInfo.getAdParams().isFullscreen();
    }

    /** Whether the page's interactions are on: the ad's config gives them a frequency. */
    public static boolean isEnabled(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdParams() != null && adInfo.getAdParams().getInteractionFrequency() != 0;
    }

    /** Whether a click on the ad needs no check that the ad is still valid: only app ads are checked. */
    public static boolean isClickExempt(AdInfo adInfo) {
        return !AdCheckUtil.isAppAd(adInfo);
    }
}
