/*
 * Sends ad statistic events by numeric id. Each method builds a PopWindowHelper for its event id,
 * attaches the AdRequest and a time value, and hands it to StatReporter.send. reportDuration is
 * the only one that also sets a duration, under event 2300005.
 */
package app.image;

import app.report.PopWindowHelper;
import app.report.StatReporter;
import app.report.AdRequest;

public class ReportHelper2 {

    public static void reportEvent2300003(AdRequest adRequest, long latency) {
        reportEvent(2300003, adRequest, latency);
    }

    public static void reportEvent2300004(AdRequest adRequest, long latency) {
        reportEvent(2300004, adRequest, latency);
    }

    /**
     * @param adRequest
     * @param optDuration
     * @param imgLoadTime
     */
    public static void reportDuration(AdRequest adRequest, long optDuration, long imgLoadTime) {
        PopWindowHelper reporter = new PopWindowHelper(2300005);
        reporter.setRequest(adRequest);
        // Narrowed to int, so durations beyond Integer.MAX_VALUE wrap; for example, 3,000,000,000
        // becomes negative.
        reporter.setDuration((int) optDuration);
        reporter.setTime(imgLoadTime);
        StatReporter.send(reporter);
    }

    /**
     * @param adRequest
     * @param imgLoadTime
     */
    public static void reportEvent2300002(AdRequest adRequest, long imgLoadTime) {
        reportEvent(2300002, adRequest, imgLoadTime);
    }

    /**
     * @param adRequest
     * @param imgLoadTime
     */
    public static void reportEvent2300006(AdRequest adRequest, long imgLoadTime) {
        reportEvent(2300006, adRequest, imgLoadTime);
    }

    /**
     * Builds an event with the given id and sends it.
     *
     * @param eventId
     * @param adRequest
     * @param imgLoadTime
     */
    public static void reportEvent(int eventId, AdRequest adRequest, long imgLoadTime) {
        // The same build-and-send sequence used for every event id except 2300005.
        PopWindowHelper reporter = new PopWindowHelper(eventId);
        reporter.setRequest(adRequest);
        reporter.setTime(imgLoadTime);
        StatReporter.send(reporter);
    }

}
