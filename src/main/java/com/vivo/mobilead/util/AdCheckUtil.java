package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * Checks on an ad's data before a view shows it.
 */
public class AdCheckUtil {

    /**
     * Whether the ad carries the app's compliance material (name, developer, version,
     * permissions), which the privacy rows, the five-element row and the info bars show.
     */
    public static boolean hasAppInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getMaterialConfig() != null;
    }

    /** Whether the ad advertises an app (it carries the app's info, as the bid gives it). */
    public static boolean isAppAd(AdInfo adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null;
    }
}
