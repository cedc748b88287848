package sequence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ad.data.AdData;

/**
 * Numbers the ads of each position in the order they were parsed, from 0.
 */
public final class SequenceHelper {
    private static final Map<String, AtomicInteger> counters = new ConcurrentHashMap<>();

    private SequenceHelper() {
    }

    public static void attach(AdData data) {
        String posId = String.valueOf(data.getPosId());
        AtomicInteger counter = counters.get(posId);
        if (counter == null) {
            counters.putIfAbsent(posId, new AtomicInteger());
            counter = counters.get(posId);
        }
        data.sequenceIndex = counter.getAndIncrement();
    }
}
