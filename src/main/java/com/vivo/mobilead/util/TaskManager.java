package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delayed exposure reports: an ad view that is shown under a delayed-exposure config (its
 * channel set) keeps its show time as tag {@link #SHOW_TIME_TAG}; the report then runs after the
 * config's delay unless the view is gone by then. A click completes it at once, a close cancels it.
 * Tasks run on the main thread; the calls may come from any thread.
 */
public class TaskManager {
    /** The view tag holding the show time that keys the view's task. */
    public static final int SHOW_TIME_TAG = 538120228;

    private static final TaskManager INSTANCE = new TaskManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs {@code report} after {@code config}'s delay while the view is still attached, once;
     * the task is keyed by the view's show-time tag (without one, the report runs now).
     */
    public void startTask(final View view, AdConfig config, final SafeRunnable report, AdInfo adInfo) {
        if (view == null || report == null) {
            return;
        }
        Object tag = view.getTag(SHOW_TIME_TAG);
        if (!(tag instanceof Long)) {
            handler.post(report);
            return;
        }
        final long key = (Long) tag;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (tasks.remove(key) != null && view.isAttachedToWindow()) {
                    report.run();
                }
            }
        };
        tasks.put(key, task);
        handler.postDelayed(task, config == null ? 0 : Math.max(0, config.getDelayMillis()));
    }

    /**
     * Runs {@code report} after {@code delayMs}, once, keyed by the show time {@code key} (so that a
     * click completes it and a close cancels it).
     */
    public void schedule(final long key, final SafeRunnable report, long delayMs, AdInfo adInfo) {
        if (report == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (tasks.remove(key) != null) {
                    report.run();
                }
            }
        };
        tasks.put(key, task);
        handler.postDelayed(task, Math.max(0, delayMs));
    }

    /** Drops the task of the given show time, if it hasn't run. */
    public void cancelTask(long key) {
        Runnable task = tasks.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /** Runs the task of the given show time now (whatever is left of its delay), if it hasn't run. */
    public void completeTask(long key) {
        Runnable task = tasks.get(key);
        if (task != null) {
            handler.removeCallbacks(task);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                handler.post(task);
            }
        }
    }
}
