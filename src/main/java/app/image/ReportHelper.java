package app.image;

import reporting.AdReporter;

public class ReportHelper {
    public static void reportCode(int errorCode) {
        ReportHelper.reportCodeWithLevel(errorCode, 0);
    }

    public static void reportCodeWithLevel(int errorCode, int level) {
        AdReporter.report(errorCode, null, null, level, null);
    }
}
