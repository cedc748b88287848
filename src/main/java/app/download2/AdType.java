package app.download2;

/**
 * The ad formats this app loads. Each has a numeric id (sent with a load request), the version of
 * its remote config and the suffix that keys its per-type settings.
 */
public enum AdType {
    UNIFIED_BANNER(1, 1, "banner"),
    UNIFIED_INTERSTITIAL(2, 1, "interstitial"),
    UNIFIED_INTERSTITIAL_FULLSCREEN(3, 1, "fullscreen"),
    NATIVEEXPRESSAD(4, 1, "express"),
    NATIVEUNIFIEDAD(5, 1, "native"),
    REWARDVIDEOAD(6, 1, "reward"),
    SPLASH(7, 1, "splash"),
    UNKNOWN(0, 0, "unknown");

    private final int id;
    private final int version;
    private final String suffix;

    AdType(int id, int version, String suffix) {
        this.id = id;
        this.version = version;
        this.suffix = suffix;
    }

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getSuffix() {
        return suffix;
    }

    /** True for a type that the load request couldn't name. */
    public boolean isInvalidType() {
        return this == UNKNOWN;
    }

    /** True for a type that shows no view of its own (nothing to snapshot). */
    public boolean isHidden() {
        return this == REWARDVIDEOAD || this == UNIFIED_INTERSTITIAL_FULLSCREEN;
    }

    public boolean isNativeAd() {
        return this == NATIVEEXPRESSAD || this == NATIVEUNIFIEDAD;
    }

    public boolean isSplashAd() {
        return this == SPLASH;
    }
}
