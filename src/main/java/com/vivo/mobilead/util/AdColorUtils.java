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

    /** The cover image of the ad's material, or null. */
    public static String getCoverUrl(AdInfo adInfo) {
        com.vivo.ad.model.NativeAd material = adInfo == null ? null : adInfo.getMaterialConfig();
        return material == null ? null : material.getCoverUrl();
    }

    /** Whether the ad comes with a smart H5 page laid over its video: its H5 page has a config. */
    public static boolean isSmartH5(AdInfo adInfo) {
        return adInfo != null && adInfo.getInstallConfig() != null
                && !android.text.TextUtils.isEmpty(adInfo.getInstallConfig().getExtConfig());
    }

    /** What the reward page's bar says of the reward: the ad's reward config's message, else the watch text. */
    public static String getRewardText(AdInfo adInfo) {
        com.vivo.ad.model.StatusInfo reward = adInfo == null ? null : adInfo.getRewardConfig();
        if (reward != null && !android.text.TextUtils.isEmpty(reward.getMessage())) {
            return reward.getMessage();
        }
        return getWatchText(adInfo);
    }

    /** The text asking to watch the video for the reward. */
    public static String getWatchText(AdInfo adInfo) {
        return text(com.jh.smmfgmj.vivo.R.string.rv4b_reward_watch);
    }

    /** The text asking to open the ad for the reward. */
    public static String getClickText(AdInfo adInfo) {
        return text(com.jh.smmfgmj.vivo.R.string.rv4b_reward_click);
    }

    /** The ending card's text asking to open the ad for the reward. */
    public static String getClickRewardText(AdInfo adInfo) {
        return text(com.jh.smmfgmj.vivo.R.string.rv4b_reward_click_ending);
    }

    /** The text saying that the reward was received. */
    public static String getRewardedText(AdInfo adInfo) {
        return text(com.jh.smmfgmj.vivo.R.string.rv4b_reward_granted);
    }

    /** The line under the reward text on the ending card. */
    public static String getRewardDesc(AdInfo adInfo) {
        return text(com.jh.smmfgmj.vivo.R.string.rv4b_reward_desc);
    }

    private static String text(int id) {
        android.content.Context context = com.vivo.mobilead.manager.GalbeTecHelper.from().getContext();
        return context == null ? "" : context.getString(id);
    }

    /** The ad's button state for the click report: 1 when its app is installed, else 0. */
    public static int getButtonStatus(android.content.Context context, AdInfo adInfo) {
        return AdStateUtil.isInstalled(adInfo) ? 1 : 0;
    }
}
