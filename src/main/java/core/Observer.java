package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.data.PopWindowHelper;
import app.download2.AdType;

/**
 * Keeps, for each ad type, the settings of the latest ad of that type.
 */
public final class Observer {
    private static final Observer INSTANCE = new Observer();
    private final Map<AdType, PopWindowHelper> latest = new ConcurrentHashMap<>();

    private Observer() {
    }

    public static Observer getInstance() {
        return INSTANCE;
    }

    public void register(PopWindowHelper settings, AdType type) {
        if (settings != null && type != null) {
            latest.put(type, settings);
        }
    }

    public PopWindowHelper getLatest(AdType type) {
        return latest.get(type);
    }
}
