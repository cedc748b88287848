package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ReportEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link BidAggregator} for sources loaded without a bid: the winner is the loaded source of the
 * highest priority (the lowest level of its entry).
 */
public class LoadAggregator extends BidAggregator {

    public LoadAggregator(HashMap<Integer, ReportEntry> sourceEntries, String requestId, String positionId) {
        super(sourceEntries, requestId, positionId);
    }

    @Override
    protected Integer select(Map<Integer, SourceLoader> loaded) {
        Integer winner = null;
        int best = Integer.MAX_VALUE;
        for (Integer source : loaded.keySet()) {
            ReportEntry entry = sourceEntries == null ? null : sourceEntries.get(source);
            int level = entry == null ? Integer.MAX_VALUE : entry.level;
            if (winner == null || level < best) {
                winner = source;
                best = level;
            }
        }
        return winner;
    }
}
