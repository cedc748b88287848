package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** What a click on an ad will do, as its reports state it. */
public class AdStateUtil {

    /** Whether a click opens the ad by its deep link: the ad carries one. */
    public static boolean isClickDeeplink(AdInfo adInfo) {
        return adInfo != null && adInfo.getDeeplinkConfig() != null
                && !TextUtils.isEmpty(adInfo.getDeeplinkConfig().value);
    }
}
