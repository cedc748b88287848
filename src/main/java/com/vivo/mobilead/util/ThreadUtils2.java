package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.thread.AdExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Runs SDK work on the background pool or, delayed, on the main thread. */
public class ThreadUtils2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the background pool. */
    public static void execute(Runnable task) {
        AdExecutor.executeOnBackground(task);
    }

    /** Same as {@link #execute}. */
    public static void runAsync(Runnable task) {
        AdExecutor.executeOnBackground(task);
    }

    /** Runs the callable on the background pool. */
    public static <T> Future<T> submit(Callable<T> task) {
        return AdExecutor.submit(task);
    }

    /** Posts the task to the main thread after the delay (ms). */
    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /** Posts a request's time-out task ({@code BidAggregator}) to the main thread after {@code delayMs}. */
    public static void postBidTimeout(Runnable timeout, long delayMs) {
        MAIN.postDelayed(timeout, delayMs);
    }

    /** Same as {@link #postBidTimeout}, for loads without a bid. */
    public static void postTimeout(Runnable timeout, long delayMs) {
        MAIN.postDelayed(timeout, delayMs);
    }

    /** Drops a posted time-out task. */
    public static void removeBidTimeout(Runnable timeout) {
        MAIN.removeCallbacks(timeout);
    }
}
