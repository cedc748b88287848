package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;

/** The advertised app's name and icon as an ad view shows them. */
public class AdInfoUtils {

    /** The app's name from the ad's material, else the ad's own; "" without one. */
    public static String getAppName(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        NativeAd material = adInfo.getMaterialConfig();
        if (material != null && !TextUtils.isEmpty(material.getAppName())) {
            return material.getAppName();
        }
        return adInfo.getAppName() == null ? "" : adInfo.getAppName();
    }

    /** The app's icon URL from the ad's material, else the ad's own; "" without one. */
    public static String getIconUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        NativeAd material = adInfo.getMaterialConfig();
        if (material != null && !TextUtils.isEmpty(material.getIconUrl())) {
            return material.getIconUrl();
        }
        return adInfo.getIconUrl() == null ? "" : adInfo.getIconUrl();
    }

    /** The button word of the ad's material, else the plain default word. */
    public static String getButtonText(android.content.Context context, AdInfo adInfo) {
        com.vivo.ad.model.AdAssetInfo asset = adInfo == null ? null : adInfo.getSdkConfig();
        String text = asset == null ? null : asset.getButtonText();
        return TextUtils.isEmpty(text) ? context.getString(com.jh.smmfgmj.vivo.R.string.widgets_ad_button) : text;
    }

    /** The title of the ad's material, else the app's name; "" without one. */
    public static String getTitle(AdInfo adInfo) {
        NativeAd material = adInfo == null ? null : adInfo.getMaterialConfig();
        if (material != null && !TextUtils.isEmpty(material.getTitle())) {
            return material.getTitle();
        }
        return getAppName(adInfo);
    }
}
