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
        String packageName = adInfo.getInstallConfig() == null ? null : adInfo.getInstallConfig().getPackageName();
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
}
