package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/**
 * What state-dependent parts of an ad's views show, and what a click on the ad will do, as its
 * reports state it.
 */
public class AdStateUtil {

    /**
     * Whether a card shows its hint line under the action button: for an ad that installs an
     * app, i.e. whose install configuration names the app's package.
     */
    public static boolean isShowHint(AdInfo adInfo) {
        return !TextUtils.isEmpty(AdColorUtils.getPackageName(adInfo));
    }

    /** Whether a click opens the ad by its deep link: the ad carries one. */
    public static boolean isClickDeeplink(AdInfo adInfo) {
        return adInfo != null && adInfo.getDeeplinkConfig() != null
                && !TextUtils.isEmpty(adInfo.getDeeplinkConfig().value);
    }

    /** The click state of an ad clicked on its ending card. */
    public static final int ENDING_CARD_CLICK = 2;

    /** Marks the ad as clicked on its ending card. */
    public static void onEndCardClicked(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.setClickState(ENDING_CARD_CLICK);
        }
    }

    /** The click state of an ad clicked on the page. */
    public static final int PAGE_CLICK = 1;

    /** Marks the ad as clicked on the page. */
    public static void onAdClicked(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.setClickState(PAGE_CLICK);
        }
    }

    /** Whether the ad's app is installed on the device. */
    public static boolean isInstalled(AdInfo adInfo) {
        String packageName = adInfo == null || adInfo.getMaterialConfig() == null ? null
                : adInfo.getMaterialConfig().getPackageName();
        return !TextUtils.isEmpty(packageName)
                && CommonHelper.isAppInstalled(com.vivo.ic.BaseLib.getContext(), packageName);
    }
}
