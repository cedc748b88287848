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
     * The install line of a native card's app: the app's name (the material carries no install
     * count); "" without one.
     */
    public static String getInstallText(com.vivo.ad.model.NativeAd nativeAd) {
        return nativeAd == null || nativeAd.getAppName() == null ? "" : nativeAd.getAppName();
    }
}
