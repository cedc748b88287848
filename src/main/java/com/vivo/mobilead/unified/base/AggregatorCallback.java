package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.SourceReport;

/** Hears an aggregator's outcome over the sources of one request. */
public interface AggregatorCallback {

    /** No source has an ad. */
    void onFailed(int code, String msg);

    /** One source's result, for the reports. */
    void onReport(SourceReport report);

    /** The source {@code from} won: its loader is to deliver its ad. */
    void onSelected(Integer from);
}
