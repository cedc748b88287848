package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Where a click on an ad leads: its app when installed, else its landing page (the ad is kept
 * for its app's install, see {@code AdCacheManager.cacheAd}).
 */
public class JumpUtil {

    /** Opens the ad's target; 1: its app was opened, 2: its landing page, 0: nothing. */
    public static int jump(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        if (context == null || adInfo == null) {
            return 0;
        }
        String packageName = AdColorUtils.getPackageName(adInfo);
        if (!TextUtils.isEmpty(packageName) && CommonHelper.isAppInstalled(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return 1;
            }
        }
        com.vivo.mobilead.util.event.AdCacheManager.getInstance().cacheAd(adInfo);
        if (!TextUtils.isEmpty(adInfo.getLandingUrl())) {
            CommonHelper.openAdLink(adInfo.getLandingUrl(), adInfo, false);
            return 2;
        }
        return 0;
    }

    /** Hears a page's jumps: it may take one over, and hears when one was made. */
    public interface JumpCallback {
        /** The ad was opened. */
        void onJump(AdInfo adInfo);

        /** Whether the page takes the jump over (then nothing is opened). */
        boolean interceptJump(AdInfo adInfo);
    }

    /**
     * Opens the ad's target from {@code activity} unless {@code callback} takes the jump over;
     * the result goes into the click's {@code jumpResult}, and the callback hears of a jump made.
     */
    public static void jump(AdClickInfo clickInfo, android.app.Activity activity, AdInfo adInfo,
                            JumpCallback callback) {
        if (callback != null && callback.interceptJump(adInfo)) {
            return;
        }
        int result = jump(activity, adInfo, clickInfo);
        if (clickInfo != null) {
            clickInfo.setJumpResult(result);
        }
        if (result != 0 && callback != null) {
            callback.onJump(adInfo);
        }
    }

    /** Opens the ad's detail (its landing page), with the way back to the media. */
    public static void jumpToDetail(AdClickInfo clickInfo, Context context, AdInfo adInfo,
                                    com.vivo.mobilead.model.BackUrlInfo backUrlInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getLandingUrl())) {
            return;
        }
        if (clickInfo != null) {
            clickInfo.setBackUrlInfo(backUrlInfo);
        }
        CommonHelper.openAdLink(adInfo.getLandingUrl(), adInfo, false);
    }

    /** Whether a click opens the ad (its deep link, or its installed app) rather than downloading it. */
    public static boolean shouldJump(AdInfo adInfo) {
        return AdStateUtil.isClickDeeplink(adInfo) || AdStateUtil.isInstalled(adInfo);
    }

    /**
     * Where a click will lead, without opening it: 1 the ad's installed app, 2 its landing page,
     * 0 nowhere.
     */
    public static int dispatchJump(Context context, AdInfo adInfo, AdClickInfo clickInfo) {
        if (context == null || adInfo == null) {
            return 0;
        }
        String packageName = AdColorUtils.getPackageName(adInfo);
        if (!TextUtils.isEmpty(packageName) && CommonHelper.isAppInstalled(context, packageName)) {
            return 1;
        }
        return TextUtils.isEmpty(adInfo.getLandingUrl()) ? 0 : 2;
    }
}
