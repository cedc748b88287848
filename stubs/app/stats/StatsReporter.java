package app.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's video error report to the ad server (not part of the project): it
 * keeps the ads whose video failed after it had ended.
 */
public final class StatsReporter {

    public static final List<Object> reported = new ArrayList<>();

    private StatsReporter() {
    }

    public static synchronized void reportError(Object adData) {
        reported.add(adData);
    }
}
