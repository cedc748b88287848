package ad.report;

import ad.track.Reporter;
import app.report.AdReport;
import app.report.StatReporter;

/**
 * A {@link Reporter} that hands each report to the app's {@link StatReporter}, with the tag, the
 * key and the data's fields as extras.
 */
public class ReporterImpl implements Reporter {
    private String tag;
    private String key;
    private ReportData data;

    @Override
    public void init(String tag, ReportData data, String key) {
        this.tag = tag;
        this.data = data;
        this.key = key;
    }

    @Override
    public void report(int code) {
        AdReport extras = new AdReport().putString("tag", tag).putString("key", key)
                .putString("data", data.toJson().toString());
        StatReporter.report(code, null, null, null, extras);
    }
}
