package app.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's preload-playback tracker, whose records go to the ad server (not part
 * of the project). It keeps whether it was started and the error codes it was given.
 */
public class StatsTracker {

    private static final StatsTracker INSTANCE = new StatsTracker();

    public final List<Integer> errors = new ArrayList<>();
    private volatile boolean started;

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public synchronized void reportError(int errorCode) {
        errors.add(errorCode);
    }
}
