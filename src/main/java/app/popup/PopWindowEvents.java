package app.popup;

import app.report.AdReport;
import app.report.StatReporter;

/**
 * Reports that a feature switch took effect.
 */
public final class PopWindowEvents {
    private PopWindowEvents() {
    }

    public static void report(int mode, int result, String detail) {
        StatReporter.report(mode, null, result, null, detail == null ? null : new AdReport().putString("detail", detail));
    }
}
