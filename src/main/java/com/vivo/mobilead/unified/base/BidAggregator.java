package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ReportEntry;
import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.SourceReport;
import com.vivo.mobilead.util.BiddingResultBuilder;
import com.vivo.mobilead.util.ThreadUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the sources' load results of one request and picks the winner: the loaded source with
 * the highest price, once every expected source answered or the request's time ran out
 * ({@link #run}, posted by {@code ThreadUtils2.postBidTimeout}).
 */
public class BidAggregator implements AdLoadListener, Runnable {
    protected final HashMap<Integer, ReportEntry> sourceEntries;
    protected final String requestId;
    protected final String positionId;
    private final HashMap<Integer, SourceLoader> loaded = new HashMap<>();
    private AggregatorCallback callback;
    private int expectedCount;
    private int answered;
    private boolean done;
    private int failCode = 40218;
    private String failMsg = "no ad";

    public BidAggregator(HashMap<Integer, ReportEntry> sourceEntries, String requestId, String positionId) {
        this.sourceEntries = sourceEntries;
        this.requestId = requestId;
        this.positionId = positionId;
    }

    public void setCallback(AggregatorCallback callback) {
        this.callback = callback;
    }

    public synchronized void setExpectedCount(int count) {
        this.expectedCount = count;
        if (answered >= expectedCount && answered > 0) {
            finish();
        }
    }

    @Override
    public synchronized void onLoaded(SourceLoader loader, BiddingResultBuilder result) {
        if (done || result == null || result.productType == null) {
            return;
        }
        int source = result.productType.intValue();
        answered++;
        if (callback != null) {
            SourceReport report = new SourceReport();
            report.sourceName = String.valueOf(source);
            ReportEntry entry = sourceEntries == null ? null : sourceEntries.get(source);
            report.sourceId = entry == null ? null : entry.positionId;
            report.code = result.success ? 1 : result.errorCode;
            report.message = result.errorMsg;
            report.price = loader == null ? -1 : loader.getPrice();
            report.token = result.token;
            callback.onReport(report);
        }
        if (result.success && loader != null) {
            loaded.put(source, loader);
        } else {
            failCode = result.errorCode;
            failMsg = result.errorMsg;
        }
        if (expectedCount > 0 && answered >= expectedCount) {
            finish();
        }
    }

    /** The request's time ran out: the winner among the sources that answered. */
    @Override
    public synchronized void run() {
        finish();
    }

    private void finish() {
        if (done) {
            return;
        }
        done = true;
        ThreadUtils2.removeBidTimeout(this);
        Integer winner = select(loaded);
        if (callback == null) {
            return;
        }
        if (winner == null) {
            callback.onFailed(failCode, failMsg);
        } else {
            callback.onSelected(winner);
        }
    }

    /** The winning source among the loaded ones (null: none): the highest price. */
    protected Integer select(Map<Integer, SourceLoader> loaded) {
        Integer winner = null;
        int best = Integer.MIN_VALUE;
        for (Map.Entry<Integer, SourceLoader> entry : loaded.entrySet()) {
            int price = entry.getValue().getPrice();
            if (winner == null || price > best) {
                winner = entry.getKey();
                best = price;
            }
        }
        return winner;
    }
}
