package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra key/value pairs of one report; each put returns this for chaining.
 */
public class AdReport {
    final JSONObject values = new JSONObject();

    public AdReport putString(String key, String value) {
        return put(key, value);
    }

    public AdReport putInt(String key, int value) {
        return put(key, value);
    }

    private AdReport put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // a null key is dropped
        }
        return this;
    }
}
