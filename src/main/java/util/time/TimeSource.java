package util.time;

import android.os.SystemClock;

/** The clocks the ad timers read. */
public final class TimeSource {
    private TimeSource() {
    }

    /** A monotonic time in nanoseconds. */
    public static long currentTime() {
        return System.nanoTime();
    }

    /** Milliseconds since boot, not counting deep sleep (the main looper's clock). */
    public static long uptime() {
        return SystemClock.uptimeMillis();
    }
}
