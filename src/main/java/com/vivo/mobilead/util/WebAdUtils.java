package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** What an ad's H5 page holds. */
public class WebAdUtils {

    /** Whether the ad's video comes with an H5 page that plays along with it (its page address). */
    public static boolean hasJsVideo(AdInfo adInfo) {
        return adInfo != null && adInfo.getInstallConfig() != null && !TextUtils.isEmpty(adInfo.getInstallConfig().getUrl());
    }
}
