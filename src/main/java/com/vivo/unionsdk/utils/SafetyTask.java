package com.vivo.unionsdk.utils;

/**
 * A task whose failure is logged instead of reaching the thread that runs it.
 */
public abstract class SafetyTask implements Runnable {
    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }

    /** The work of the task; runs on whichever thread {@link #run()} is called. */
    public abstract void doTask();
}
