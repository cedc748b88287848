package com.vivo.mobilead.util;

import org.json.JSONObject;

/** Reads values from JSON with a default. */
public class JsonUtils {

    /** The string under {@code key}, or {@code def} when the key is missing, null or empty. */
    public static String getString(String key, JSONObject json, String def) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        String value = json.optString(key, def);
        return value == null || value.length() == 0 ? def : value;
    }

    /** Puts {@code value} under {@code key} (nothing for a null object or key). */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            // a null key only, checked above
        }
    }
}
