package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts, per ad, each second click (a click after the ad's first one on the same page). Callable from any thread. */
public class SecondClickManager {
    private static final SecondClickManager INSTANCE = new SecondClickManager();

    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public static SecondClickManager getInstance() {
        return INSTANCE;
    }

    /** Counts one such click on the ad. */
    public void record(AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdId() != null) {
            Integer count = clicks.get(adInfo.getAdId());
            clicks.put(adInfo.getAdId(), count == null ? 1 : count + 1);
        }
    }
}
