package com.vivo.adloadsdk.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the loader's background work, one task at a time, on one worker thread. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
