package app.device;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread through one Handler on the main looper. Safe from any thread. */
public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    /** Queues {@code runnable} on the main thread; false if the looper is quitting. */
    public static boolean post(Runnable runnable) {
        return HANDLER.post(runnable);
    }

    /** Queues {@code runnable} on the main thread after {@code delayMillis}. */
    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis);
    }
}
