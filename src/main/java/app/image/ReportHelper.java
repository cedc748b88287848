/*
 * Sends an error code to StatReporter.report with null extra arguments, at level 0 unless a level
 * is given.
 */
package app.image;

import app.report.StatReporter;

public class ReportHelper {
    public static void reportCode(int errorCode) {
        ReportHelper.reportCodeWithLevel(errorCode, 0);
    }

    public static void reportCodeWithLevel(int errorCode, int level) {
        StatReporter.report(errorCode, null, null, level, null);
    }
}
