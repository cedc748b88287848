/*
 * Builds PopWindowHelper records for three report types, each with its own code, fills in time,
 * request and either an error code or extras, then hands them to StatReporter.submit.
 */
package app.image;

import app.report.AdReport;
import app.report.AdRequest;
import app.report.PopWindowHelper;
import app.report.StatReporter;

import app.crypto.StringDecoderB;

import app.config.AppConfig;

public class ReportLogger {
    public static void reportCodeWithMessage(long timestamp, int errorCode, String errorMessage, AdRequest params) {
        PopWindowHelper helper = new PopWindowHelper(2020002).setTime(timestamp).setCode(errorCode);
        helper.setRequest(params);
        // The error message goes into the extras under a key produced by StringDecoderB.
        helper.setExtras(new AdReport().putString(StringDecoderB.decode(new byte[]{}, 176), errorMessage));
        StatReporter.submit(helper);
    }

    public static void reportCode(long timestamp, int errorCode, String errorMessage, AdRequest params) {
        // This variant records the code but attaches no extras, so errorMessage is not sent.
        PopWindowHelper helper = new PopWindowHelper(2020001).setTime(timestamp).setCode(errorCode);
        helper.setRequest(params);
        AppConfig.getInstance().getConfig();
        StatReporter.submit(helper);
    }

    public static void reportMessage(long timestamp, String errorMessage, AdRequest params, int errorCode) {
        // No setCode here; the error code goes into the extras beside the message instead.
        PopWindowHelper helper = new PopWindowHelper(2020009).setTime(timestamp);
        helper.setRequest(params);
        helper.setExtras(new AdReport().putString(StringDecoderB.decode(new byte[]{}, 206), errorMessage).putInt(StringDecoderB.decode(new byte[]{}, 126), errorCode));
        StatReporter.submit(helper);
    }
}
