package com.vivo.mobilead.unified.base;

/**
 * The loading strategy of an ad position: the ad type that its request names, how long the
 * sources may take, and whether the type's alternative material is on (e.g. video for type 3).
 */
public class StrategyResult {
    public int adType;
    private final long timeout;
    private final boolean enabled;

    public StrategyResult(int adType, long timeout, boolean enabled) {
        this.adType = adType;
        this.timeout = timeout;
        this.enabled = enabled;
    }

    /** The time the sources have to answer, in ms. */
    public long getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
