package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * The SDK's ad events (shows, clicks, dislikes, ...) for the ad server. Until the tracking
 * delivery ({@code manager.ReportManager}) is in the build, an event is written to the
 * developer log with what it carries.
 */
public class AdEventReporter {

    private static final String TAG = AdEventReporter.class.getSimpleName();

    /** The user disliked the ad for the given reason; {@code source} names where it showed. */
    public static void reportDislike(AdInfo adInfo, String reason, String source) {
        String adId = adInfo == null ? null : adInfo.getAdId();
        VOpenLog.w(TAG, "dislike ad=" + adId + " reason=" + reason + " source=" + source);
    }
}
