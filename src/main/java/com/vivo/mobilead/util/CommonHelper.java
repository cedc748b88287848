package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.BaseLib;

/** App checks for the ad flows. */
public class CommonHelper {

    /** Whether the package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the ad's link (a deep link or a web page) in the app that handles it, from the app's
     * context; with {@code autoReport} the opening counts as a click of the ad.
     */
    public static void openAdLink(String link, AdInfo adInfo, boolean autoReport) {
        Context context = BaseLib.getContext();
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (autoReport) {
                AdEventReporter.reportEvent(adInfo, 0, 0, null);
            }
        } catch (ActivityNotFoundException e) {
            VADLog.w(CommonHelper.class.getSimpleName(), link);
        }
    }

    /**
     * Opens the installed app {@code packageName}: at its deep link {@code clickUrl} when it has
     * one, else at its launcher page ({@code autoReport}: whether it counts as a click, which the
     * post-install opening doesn't ask for).
     */
    public static void openApp(String packageName, String clickUrl, boolean autoReport) {
        Context context = BaseLib.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(clickUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).setPackage(packageName);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Bit {@code position} of {@code value}, counted from 1 at the lowest: 0 or 1. */
    public static int getBit(int value, int position) {
        return (value >> (position - 1)) & 1;
    }

    /**
     * Opens the ad at its deep link (its landing page without one) from the reward page;
     * {@code autoReport}: the opening counts as a click. The other values say where and how the
     * click was made, for the click's report.
     */
    public static void openDeeplink(Context context, AdInfo adInfo, boolean autoReport, boolean jump,
                                    com.vivo.mobilead.model.BackUrlInfo backUrlInfo, String positionId, int area,
                                    int clickType, int actionType, boolean finished, String source, int position,
                                    boolean clicked) {
        if (adInfo == null || !jump) {
            return;
        }
        String link = AdStateUtil.isClickDeeplink(adInfo) ? adInfo.getDeeplinkConfig().value : adInfo.getLandingUrl();
        openAdLink(link, adInfo, autoReport);
    }

    /** Reports a click on the reward page's video ({@code source}: where it came from). */
    public static void reportClick(Context context, AdInfo adInfo, boolean autoReport, boolean jump,
                                   com.vivo.mobilead.model.BackUrlInfo backUrlInfo, String positionId, int area,
                                   int clickType, int actionType, boolean finished, String source, int position,
                                   boolean clicked, int from) {
        AdEventReporter.reportClick(adInfo, source);
    }

    /**
     * Opens the ad's deep link from {@code context} ({@code backUrlInfo}, {@code position}: where
     * the click came from): success, or why not (1: no link, 2: nothing on the device opens it).
     */
    public static DownloadResult openDeeplink(Context context, AdInfo adInfo,
                                              com.vivo.mobilead.model.BackUrlInfo backUrlInfo, int position) {
        String link = adInfo == null || adInfo.getDeeplinkConfig() == null ? null : adInfo.getDeeplinkConfig().value;
        if (TextUtils.isEmpty(link)) {
            return new DownloadResult(false, 1, "no deep link");
        }
        if (!canOpen(context, link)) {
            return new DownloadResult(false, 2, "nothing opens the deep link");
        }
        openAdLink(link, adInfo, false);
        return new DownloadResult(true, 0, "");
    }

    /** Starts the ad app's download: opens its download address (its landing page without one). */
    public static void startDownload(Context context, AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo clickInfo) {
        if (adInfo == null) {
            return;
        }
        String url = adInfo.getMaterialConfig() == null ? null : adInfo.getMaterialConfig().getDownloadUrl();
        openAdLink(TextUtils.isEmpty(url) ? adInfo.getLandingUrl() : url, adInfo, false);
    }

    /** Whether something on the device opens {@code url}. */
    public static boolean canOpen(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the ad's app at {@code url} ({@code positionId}, {@code posType}, {@code position}: the click's place). */
    public static void openApp(Context context, String url, AdInfo adInfo, String positionId, String posType,
                               String position) {
        openAdLink(url, adInfo, false);
    }
}
