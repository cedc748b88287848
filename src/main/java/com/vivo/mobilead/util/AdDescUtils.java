package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.model.NativeAd;

import java.util.List;

/** What an ad card shows of the ad's material: its style, its text and its picture. */
public class AdDescUtils {

    /** Style of an ad whose material is a video; other ads are style 1 (picture). */
    public static final int STYLE_VIDEO = 4;

    /** The card style: {@link #STYLE_VIDEO} for a video material, else 1. */
    public static int getAdStyle(AdInfo adInfo) {
        return adInfo != null && adInfo.isVideoType() ? STYLE_VIDEO : 1;
    }

    /** The material's description, else the app's; "" without one. */
    public static String getDescription(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdTracking material = adInfo.getVideoConfig();
        if (material != null && !TextUtils.isEmpty(material.getAppDesc())) {
            return material.getAppDesc();
        }
        NativeAd app = adInfo.getMaterialConfig();
        return app == null || app.getDesc() == null ? "" : app.getDesc();
    }

    /** The material's first picture URL; "" without one. */
    public static String getImageUrl(AdInfo adInfo) {
        AdTracking material = adInfo == null ? null : adInfo.getVideoConfig();
        List<String> urls = material == null ? null : material.getExposeUrls();
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return "";
    }
}
