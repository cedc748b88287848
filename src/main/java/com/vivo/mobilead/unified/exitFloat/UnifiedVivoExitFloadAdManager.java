package com.vivo.mobilead.unified.exitFloat;

/** Knows whether the server has an exit-float ad for this app. */
public class UnifiedVivoExitFloadAdManager {

    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    /** Set false when the server answers that there is no exit-float ad. */
    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Called with each other ad request: the exit-float ad is asked for by its own request
     * (type 5, style 43), whose answer sets {@link #setHasAd}; the tree holds no position of
     * that ad to ask for, so nothing is loaded here.
     */
    public void loadAd() {
    }

    public boolean hasAd() {
        return hasAd;
    }
}
