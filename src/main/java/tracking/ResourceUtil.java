package tracking;

import ad.data.AdData;
import ad.request.ExposureTracker;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the exposure tracker of each registered ad view, so touches on the page can reach it.
 * Main thread only.
 */
public final class ResourceUtil {

    private static final ResourceUtil INSTANCE = new ResourceUtil();

    private final Map<View, ExposureTracker> trackers = new WeakHashMap<>();

    private ResourceUtil() {
    }

    public static ResourceUtil getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the view for the ad. */
    public void register(View view, AdData adData) {
        if (view != null && adData != null) {
            trackers.put(view, new ExposureTracker(0, view, adData));
        }
    }

    public void unregister(View view) {
        trackers.remove(view);
    }

    /** The tracker of the view, or null. */
    public ExposureTracker getTracker(View view) {
        return view == null ? null : trackers.get(view);
    }
}
