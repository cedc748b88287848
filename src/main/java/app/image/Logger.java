/*
 * Reports event codes without an AdRequest through StatReporter.report, placing the supplied
 * integers in its second-integer slot, its first-integer slot, or both.
 */
package app.image;

import app.report.AdReport;
import app.report.StatReporter;

public class Logger {
    public static void logEvent(int callCode) {
        // A plain event is sent with 0 in the second-integer slot.
        logEventWithCode(callCode, 0);
    }

    public static void logEventWithCode(int callCode, int adCode) {
        StatReporter.report(callCode, null, null, adCode, null);
    }

    public static void logEventWithValue(int callCode, int value) {
        StatReporter.report(callCode, null, value, null, null);
    }

    public static void logEventWithValues(int callCode, int value1, int value2) {
        StatReporter.report(callCode, null, value1, value2, null);
    }

    public static void logEventWithCallback(int callCode, int value1, int value2, AdReport adReport) {
        StatReporter.report(callCode, null, value1, value2, adReport);
    }
}
