package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ItemGroup;
import com.vivo.ad.model.ScoreItem;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/**
 * Reports that an ad's button was seen: once the view has stayed on screen for the ad's exposure
 * delay ({@link TaskManager}); picks what an ad's config gives its views to show (score texts,
 * button groups). Main thread.
 */
public class AdExposureUtils {

    /** Reports {@code view}'s exposure in {@code scene} after the ad's delay, while attached. */
    public static void reportExposure(Context context, final int scene, final AdInfo adInfo, View view) {
        if (context == null || adInfo == null || view == null) {
            return;
        }
        TaskManager.getInstance().startTask(view, adInfo.getAdParams(), new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdEventReporter.reportExposure(adInfo, scene, 0, null);
            }
        }, adInfo);
    }

    /** Reports that {@code adInfo}'s card was shown, at once. */
    public static void reportShow(Context context, AdInfo adInfo) {
        if (context != null && adInfo != null) {
            AdEventReporter.reportExposure(adInfo, 0, 0, null);
        }
    }

    /** The ad's score item at {@code index} (the first one for a negative index), or null. */
    public static ScoreItem getScoreItem(Context context, AdInfo adInfo, int adType, int index) {
        AdConfig config = adInfo == null ? null : adInfo.getAdParams();
        return config == null ? null : pick(config.getCardList(), index);
    }

    /** The ad's button group at {@code index} (the first one for a negative index), or null. */
    public static ItemGroup getItemGroup(Context context, AdInfo adInfo, int adType, int index) {
        AdConfig config = adInfo == null ? null : adInfo.getAdParams();
        return config == null ? null : pick(config.getBannerList(), index);
    }

    /** Counts a click on the ad in the SDK's statistics (scene and click type). */
    public static void recordClick(Context context, AdInfo adInfo, int scene, int clickType) {
        AdStatsReporter.report("click", adInfo == null ? "" : adInfo.getAdId(), String.valueOf(scene), String.valueOf(clickType));
    }

    private static <T> T pick(List<T> list, int index) {
        int i = Math.max(index, 0);
        return list == null || i >= list.size() ? null : list.get(i);
    }

    /**
     * The reward page's exposure at {@code step} in its display type ({@code displayType}: 1/2
     * landscape/portrait, 3/4 the same after the ad's end): reported when it succeeded, else
     * kept as a statistics row.
     */
    public static void reportExposure(String positionId, AdInfo adInfo, int displayType, int step, boolean success) {
        if (success) {
            AdEventReporter.reportExposure(adInfo, displayType, step, positionId);
        } else {
            AdStatsReporter.report("exposureFailed", adInfo == null ? "" : adInfo.getAdId(),
                    String.valueOf(displayType), String.valueOf(step));
        }
    }
}
