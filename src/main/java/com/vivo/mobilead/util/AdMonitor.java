package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * The third-party monitors of a bid ad's show and click. Like {@link AdEventReporter}, it goes to
 * the developer log until the tracking delivery takes it; any thread.
 */
public class AdMonitor {
    private static final String TAG = AdMonitor.class.getSimpleName();

    public static void reportExposure(AdInfo adInfo) {
        VOpenLog.w(TAG, "monitor exposure ad=" + (adInfo == null ? null : adInfo.getAdId()));
    }

    public static void reportClick(AdInfo adInfo) {
        VOpenLog.w(TAG, "monitor click ad=" + (adInfo == null ? null : adInfo.getAdId()));
    }
}
