package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts, per ad, the clicks that its page handled. Callable from any thread. */
public class ClickRecorder {
    private static final Map<String, Integer> CLICKS = new ConcurrentHashMap<>();

    /** Counts one click on the ad. */
    public static void record(AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdId() != null) {
            Integer count = CLICKS.get(adInfo.getAdId());
            CLICKS.put(adInfo.getAdId(), count == null ? 1 : count + 1);
        }
    }
}
