package ad.request;

import ad.report.ReportData;

/**
 * Provider of event information.
 */
public interface EventInfoSource {
    /**
     * Returns the report fields collected so far for this event source.
     */
    ReportData getEventInfo();
}
