/*
 * Process-wide concurrent queues and maps shared by the experiment code, plus the naming rule for
 * experiment keys.
 */
package app.config;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class ExperimentStore {
    public static final Queue<JSONObject> pendingEvents = new ConcurrentLinkedQueue<>();
    public static final Map<String, Integer> eventCounts = new ConcurrentHashMap<>();
    public static final Map<String, Integer> eventCache = new ConcurrentHashMap<>();
    public static final Map<String, Integer> counterMap = new ConcurrentHashMap<>();
    /**
     * For example, "banner" becomes "banner_eaexp", and a null ad type gives "null_eaexp".
     */
    public static String experimentKey(String adType) { return adType + "_eaexp"; }
    /**
     * Returns the live shared map itself, so a change made by any caller is seen by all others.
     */
    public static Map<String, Integer> getCounterMap() { return counterMap; }
}
