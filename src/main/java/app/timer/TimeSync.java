package app.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import ad.data.AdData;
import util.time.TimeSource;

/**
 * Drives a {@link Clock} on the main thread for the time an ad is shown ({@code splashDuration}
 * seconds): it ticks every {@link #TICK_MS} ms, or later when the clock asks, and reports expiry
 * once. An ad without a duration never expires.
 */
public class TimeSync {
    public static final long TICK_MS = 100;

    private final AdData ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Clock clock;
    private long expiresAt = Long.MAX_VALUE;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = TimeSource.currentTime();
            if (now >= expiresAt) {
                clock.onExpired(now);
                return;
            }
            clock.advanceTo(now);
            handler.postAtTime(this, Math.max(clock.nextDeadline(), SystemClock.uptimeMillis() + TICK_MS));
        }
    };

    public TimeSync(AdData ad) {
        this.ad = ad;
    }

    /** Binds the clock; with start set, the time runs from now. */
    public void configure(Clock clock, boolean start) {
        this.clock = clock;
        handler.removeCallbacks(tick);
        if (start) {
            if (ad.splashDuration > 0) {
                expiresAt = TimeSource.currentTime() + TimeUnit.SECONDS.toNanos(ad.splashDuration);
            }
            handler.post(tick);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
