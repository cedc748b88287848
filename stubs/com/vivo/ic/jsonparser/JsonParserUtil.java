/*
 * Stand-in for the JSON helpers of the ad SDK's internal "ic" library, which the project doesn't
 * hold. Each getter reads one field of a JSONObject and gives a default when the object or the
 * field is missing or of another type.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Null-safe field reads on a JSONObject. */
public class JsonParserUtil {

    /** The int at {@code key}, or 0. */
    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    /** The int at {@code key}, or {@code def}. */
    public static int getInt(String key, JSONObject json, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    /** The long at {@code key}, or 0. */
    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    /** The long at {@code key}, or {@code def}. */
    public static long getLong(String key, JSONObject json, long def) {
        return json == null ? def : json.optLong(key, def);
    }

    /** The float at {@code key}, or 0. */
    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    /** The float at {@code key}, or {@code def}. */
    public static float getFloat(String key, JSONObject json, float def) {
        return json == null ? def : (float) json.optDouble(key, def);
    }

    /** The text at {@code key}, or "". */
    public static String getString(String key, JSONObject json) {
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    /** The object at {@code key}, or null. */
    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    /** The array at {@code key}, or null. */
    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    /** The array at {@code key} as text items; empty when there is none. */
    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, json);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
