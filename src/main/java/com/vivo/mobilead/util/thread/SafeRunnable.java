package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

/**
 * A task whose failures are logged and kept from the thread that runs it.
 * Subclasses put their work in {@link #safelyRun()}.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }

    /** The task's work; whatever it throws is logged. */
    public abstract void safelyRun();
}
