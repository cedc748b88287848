package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts, per ad, each click on the float layer laid over the video. Callable from any thread. */
public class FloatClickManager {
    private static final FloatClickManager INSTANCE = new FloatClickManager();

    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public static FloatClickManager getInstance() {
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
