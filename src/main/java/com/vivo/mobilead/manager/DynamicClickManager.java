package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the clicks that an ad's dynamic (H5) part converts: the part takes {@link #MAX_CLICKS}
 * per ad, after which the page shows the ad's plain detail. Callable from any thread.
 */
public class DynamicClickManager {
    /** The click scene of a click that the H5 page converts. */
    public static final int DYNAMIC_SCENE = 2003;
    /** How many clicks the dynamic part takes per ad. */
    public static final int MAX_CLICKS = 1;

    private static final DynamicClickManager INSTANCE = new DynamicClickManager();

    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public static DynamicClickManager getInstance() {
        return INSTANCE;
    }

    /** Whether a click of this scene came through the dynamic part. */
    public boolean isDynamicScene(int scene) {
        return scene == DYNAMIC_SCENE;
    }

    /** Counts one dynamic click on the ad. */
    public void record(AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdId() != null) {
            Integer count = clicks.get(adInfo.getAdId());
            clicks.put(adInfo.getAdId(), count == null ? 1 : count + 1);
        }
    }

    /** Whether the ad's dynamic part may still be shown (fewer than {@link #MAX_CLICKS} clicks so far). */
    public boolean isAvailable(AdInfo adInfo) {
        if (adInfo == null || adInfo.getAdId() == null) {
            return false;
        }
        Integer count = clicks.get(adInfo.getAdId());
        return count == null || count < MAX_CLICKS;
    }
}
