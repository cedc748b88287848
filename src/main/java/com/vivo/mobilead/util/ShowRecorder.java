package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts, per ad, how often its page was shown. Callable from any thread. */
public class ShowRecorder {
    private static final Map<String, Integer> SHOWS = new ConcurrentHashMap<>();

    /** Counts one show of the ad. */
    public static void record(AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdId() != null) {
            Integer count = SHOWS.get(adInfo.getAdId());
            SHOWS.put(adInfo.getAdId(), count == null ? 1 : count + 1);
        }
    }
}
