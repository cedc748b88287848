package com.vivo.mobilead.util;

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.Map;

/** Picks values out of an ad for its views. */
public class AdColorUtils {

    /** The asset layout that the configuration gives for the ad's material type, or null. */
    public static AdAssetInfo createAssetInfo(AdInfo adInfo, Map<Integer, AdAssetInfo> templates) {
        if (adInfo == null || templates == null) {
            return null;
        }
        return templates.get(adInfo.getMaterialType());
    }

    /** Whether the ad's configuration is there to read its texts from. */
    public static boolean isValidConfig(AdConfig config) {
        return config != null;
    }

    /**
     * Which text a template's text element shows for the ad: 3 the button text for an app ad,
     * else 1 the title (2 is the description, 4 the element's default).
     */
    public static int getTextType(android.content.Context context, AdInfo adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null ? 3 : 1;
    }

    /** The ad's main material: its video, else its cover image (null without a material). */
    public static String getMaterialUrl(AdInfo adInfo) {
        com.vivo.ad.model.NativeAd material = adInfo == null ? null : adInfo.getMaterialConfig();
        if (material == null) {
            return null;
        }
        return android.text.TextUtils.isEmpty(material.getVideoUrl()) ? material.getCoverUrl() : material.getVideoUrl();
    }

    /**
     * The install line of a native card's app: the app's name (the material carries no install
     * count); "" without one.
     */
    public static String getInstallText(com.vivo.ad.model.NativeAd nativeAd) {
        return nativeAd == null || nativeAd.getAppName() == null ? "" : nativeAd.getAppName();
    }

    /** The package of the ad's app (its install configuration), or null. */
    public static String getPackageName(AdInfo adInfo) {
        return adInfo == null || adInfo.getInstallConfig() == null ? null : adInfo.getInstallConfig().getPackageName();
    }

    /** The deep link that opens the ad's app at the ad, or null. */
    public static String getClickUrl(AdInfo adInfo) {
        return adInfo == null || adInfo.getDeeplinkConfig() == null ? null : adInfo.getDeeplinkConfig().value;
    }

    /**
     * The colour that the ad asks for its action button, as a colour string; null, because the
     * ad's material carries none, so that the cards draw their own default.
     */
    public static String getButtonColor(AdInfo adInfo) {
        return null;
    }

    /** The source of the ad (its platform), which picks the loader of a multi-source request. */
    public static int getMaterialType(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getPlatform();
    }

    /** Whether the ad's card shows (and plays) its end-card video by itself: its config's auto play. */
    public static boolean isAutoShow(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdParams() != null && adInfo.getAdParams().isAutoPlay();
    }

    /** The dim behind an ad shown over the page (a material ad): translucent black. */
    public static int getBackgroundColor(AdInfo adInfo) {
        return android.graphics.Color.argb(0x99, 0, 0, 0);
    }
}
