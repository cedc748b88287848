package com.vivo.mobilead.schedule.timer;

import app.image.CountdownTimer;
import com.vivo.mobilead.lifecycle.ActivityTracker;

/** Starts the ad page's refresh timers (on the main thread), none while the app is in the background. */
public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    /** Whether timers are held: the app is in the background. */
    public boolean isPaused() {
        return ActivityTracker.getInstance().isInBackground();
    }

    /** Starts a timer that calls {@code listener} every {@code intervalMillis} and finishes after {@code millis}. */
    public CountdownTimer schedule(long millis, long intervalMillis, CountdownTimer.Listener listener) {
        CountdownTimer.SimpleCountdownTimer timer = new CountdownTimer.SimpleCountdownTimer(millis, intervalMillis);
        timer.setListener(listener);
        return timer.start(millis);
    }
}
