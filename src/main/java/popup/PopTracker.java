package popup;

import java.util.concurrent.atomic.AtomicInteger;

import ad.data.PopWindowHelper;

/**
 * Counts the ads that came with their own settings.
 */
public final class PopTracker {
    private static final AtomicInteger tracked = new AtomicInteger();

    private PopTracker() {
    }

    public static void track(PopWindowHelper settings) {
        if (settings != null) {
            tracked.incrementAndGet();
        }
    }

    public static int count() {
        return tracked.get();
    }
}
