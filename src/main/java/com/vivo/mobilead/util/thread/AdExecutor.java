package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's shared threads: a pool for background work, a scheduler for delayed
 * tasks (cancellable by the task itself) and the main thread's handler.
 */
public class AdExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1);
    private static final Map<Runnable, ScheduledFuture<?>> DELAYED = new ConcurrentHashMap<>();
    private static volatile Handler mainHandler;

    /**
     * Posts the task to the main thread, as the SDK's callers use it (views, listeners, and a
     * view built on the main thread while a loader thread waits for it).
     */
    public static void execute(Runnable task) {
        executeOnMainThread(task);
    }

    /** Runs the task on the background pool, with a future for its end. */
    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }

    /** Runs the callable on the background pool. */
    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    /** Runs the task on the background pool. */
    public static void executeOnBackground(Runnable task) {
        POOL.execute(task);
    }

    /** Posts the task to the main thread. */
    public static void executeOnMainThread(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    /** Runs the task on a background thread after the delay (ms); {@link #cancel} stops it. */
    public static void scheduleDelayed(final Runnable task, long delayMs) {
        ScheduledFuture<?> future = SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                DELAYED.remove(task);
                POOL.execute(task);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
        DELAYED.put(task, future);
    }

    /** Same as {@link #scheduleDelayed}. */
    public static void schedule(Runnable task, long delayMs) {
        scheduleDelayed(task, delayMs);
    }

    /** Runs the task on the main thread after the delay (ms); {@link #cancel} stops it. */
    public static void postDelayed(Runnable task, long delayMs) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(task, delayMs);
    }

    /** Cancels a task given to {@link #scheduleDelayed} or {@link #postDelayed} that hasn't run yet. */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(task);
        }
        ScheduledFuture<?> future = DELAYED.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
