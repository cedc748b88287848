package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main thread and the SDK's worker pool.
 */
public class ThreadUtils {
    /** Makes the SDK's named threads. */
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "unionsdk-" + count.incrementAndGet());
        }
    };

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static final Handler UI = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: now when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI.post(task);
        }
    }

    /** Runs the task on the main thread after the delay. */
    public static void runOnUiThread(long delayMillis, Runnable task) {
        UI.postDelayed(task, delayMillis);
    }

    /** Drops a task that waits for the main thread. */
    public static void removeFromUiThread(Runnable task) {
        UI.removeCallbacks(task);
    }

    /** Runs the task on a worker thread. */
    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
