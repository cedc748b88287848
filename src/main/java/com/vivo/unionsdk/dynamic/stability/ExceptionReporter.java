package com.vivo.unionsdk.dynamic.stability;

import android.util.Log;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.report.ReportHelper2;

/**
 * Reports exceptions that the SDK caught.
 */
public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    /** Reports the exception; {@code fatal} when it ended what the SDK was doing. */
    public void report(Throwable throwable, boolean fatal) {
        if (ContextHolder.getContext() != null) {
            ReportHelper2.reportEvent(ContextHolder.getContext(), "sdk_exception", String.valueOf(fatal),
                    Log.getStackTraceString(throwable));
        }
    }
}
