package settings;

/**
 * Stand-in for the ad SDK's server-side switches (not part of the project): no switch is set
 * here, so each lookup gives the caller's default.
 */
public final class TipFormatter {

    private TipFormatter() {
    }

    public static int isEnabled(String key, String scope, int defaultValue, Object buttonInfo) {
        return defaultValue;
    }
}
