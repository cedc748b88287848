package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** The ad page's own statistics rows. */
public class AdStatsUtil {

    /** A statistics row for the ad's page being shown, with the time. */
    public static void recordShow(AdInfo adInfo) {
        if (adInfo != null) {
            AdStatsReporter.report("show", adInfo.getAdId(), String.valueOf(System.currentTimeMillis()));
        }
    }
}
