package ad.track;

import ad.report.ReportData;

/** Sends the reports of one tracked ad. */
public interface Reporter {
    /** Binds the reporter to its tag, the data it reports and the key its reports go under. */
    void init(String tag, ReportData data, String key);

    /** Sends the data as it stands now as one report with the stat code. */
    void report(int code);
}
