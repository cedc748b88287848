package ad.data;

import org.json.JSONObject;

/**
 * An ad's own settings ("pop_window_helper" in its JSON), which win over the app's settings for that ad.
 */
public class PopWindowHelper {
    private final JSONObject settings;

    public PopWindowHelper(JSONObject settings) {
        this.settings = settings == null ? new JSONObject() : settings;
    }

    public boolean has(String key) {
        return settings.has(key);
    }

    public String getString(String key, String fallback) {
        return settings.has(key) ? settings.optString(key) : fallback;
    }

    public int getInt(String key, int fallback) {
        return settings.optInt(key, fallback);
    }
}
