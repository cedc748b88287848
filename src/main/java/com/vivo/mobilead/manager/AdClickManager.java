package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

/** Says whether a click on an ad may still open it: not once the ad has expired. */
public class AdClickManager {
    private static final AdClickManager INSTANCE = new AdClickManager();

    public static AdClickManager getInstance() {
        return INSTANCE;
    }

    /** Whether the ad is still valid: it has no expiry time (0) or the time (epoch ms) is ahead. */
    public boolean isAdAvailable(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        long expireTime = adInfo.getExpireTime();
        return expireTime <= 0 || System.currentTimeMillis() < expireTime;
    }
}
