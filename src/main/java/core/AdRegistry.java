package core;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.data.AdData;

/**
 * The parsed ads still alive, by trace id; an ad that was collected drops out.
 */
public final class AdRegistry {
    private static final Map<String, WeakReference<AdData>> ads = new ConcurrentHashMap<>();

    private AdRegistry() {
    }

    public static void register(AdData data) {
        ads.put(data.getTraceId(), new WeakReference<>(data));
    }

    public static AdData get(String traceId) {
        WeakReference<AdData> ref = traceId == null ? null : ads.get(traceId);
        AdData data = ref == null ? null : ref.get();
        if (ref != null && data == null) {
            ads.remove(traceId);
        }
        return data;
    }
}
