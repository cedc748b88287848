package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

/** Says whether an ad is one that the SDK shows in its native slot (a native-template ad). */
public class AdFilterManager {
    private static final AdFilterManager INSTANCE = new AdFilterManager();

    public static AdFilterManager getInstance() {
        return INSTANCE;
    }

    /** Whether the ad carries a native slot whose material is cached with it. */
    public boolean isFiltered(AdInfo adInfo) {
        return adInfo != null && adInfo.getNativeSlot() != null;
    }
}
