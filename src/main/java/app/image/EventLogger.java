/*
 * Thin wrappers that send ad lifecycle events (close, show, click, exposure, skip, load, error,
 * reward) to StatReporter, each under its own fixed event code.
 */
package app.image;

import app.report.AdReport;
import app.report.StatReporter;
import app.report.AdRequest;

public class EventLogger {
    public static void logClose(AdRequest params, int adExtra) {
        StatReporter.reportValue(1403004, params, adExtra);
    }

    public static void logShow(AdRequest params, int adExtra) {
        StatReporter.reportValue(1403016, params, adExtra);
    }

    public static void logClick(AdRequest params, int adExtra) {
        StatReporter.reportValue(1403000, params, adExtra);
    }

    /**
     * Unlike the single-value methods, exposure and error pass a second integer and an AdReport of
     * extra content through report.
     */
    public static void logExposure(AdRequest params, int adExtra, int rewardExtra, AdReport extraContent) {
        StatReporter.report(1403002, params, adExtra, rewardExtra, extraContent);
    }

    public static void logSkip(AdRequest params, int adExtra) {
        StatReporter.reportValue(1403015, params, adExtra);
    }

    public static void logLoad(AdRequest params, int adExtra) {
        StatReporter.reportValue(1403003, params, adExtra);
    }

    /**
     * The error code travels in the same argument slot that the other methods use for adExtra.
     */
    public static void logError(AdRequest params, int errorCode, int rewardExtra, AdReport extraContent) {
        StatReporter.report(1403005, params, errorCode, rewardExtra, extraContent);
    }

    public static void logReward(AdRequest params, int adExtra) {
        StatReporter.reportValue(1403001, params, adExtra);
    }
}
