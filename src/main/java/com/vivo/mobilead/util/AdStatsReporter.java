package com.vivo.mobilead.util;

import android.text.TextUtils;

/**
 * The SDK's statistics reports (request outcomes, integration errors such as a missing activity or
 * ad parameters): each report is a row of text fields. Like {@link AdEventReporter}, it goes to the
 * developer log until the tracking delivery takes it; any thread.
 */
public class AdStatsReporter {
    private static final String TAG = AdStatsReporter.class.getSimpleName();

    /** Reports one row of fields (an empty field stays in its place). */
    public static void report(String... fields) {
        VOpenLog.w(TAG, "stats " + (fields == null ? "" : TextUtils.join(",", fields)));
    }

    /** A row for an event of the ad ({@code value}: the event's value). */
    public static void reportEvent(com.vivo.ad.model.AdInfo adInfo, String event, String value) {
        report(event, adInfo == null ? null : adInfo.getAdId(), value);
    }
}
