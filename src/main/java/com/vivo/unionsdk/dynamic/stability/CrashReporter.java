package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.utils.LOG;

/**
 * Reports crashes of the SDK: those it caught, and those of the app's threads once registered.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private boolean registered;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /** Reports uncaught exceptions too, then hands them to the handler that was there before. */
    public synchronized void register(Context context) {
        ContextHolder.init(context);
        if (registered) {
            return;
        }
        registered = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                report(e, true);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public void report(Throwable throwable, boolean fatal) {
        LOG.e("CrashReporter", "crash, fatal=" + fatal, throwable);
        ExceptionReporter.getInstance().report(throwable, fatal);
    }

    public void reportException(Throwable throwable, boolean fatal) {
        report(throwable, fatal);
    }
}
