package com.vivo.mobilead.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Turns JSON text into plain maps and lists. */
public class JsonMapUtil {

    /**
     * Parses a JSON object's text into a map; nested objects become maps and arrays lists, down to
     * {@code maxDepth} levels (deeper values stay JSON). Returns null when the text isn't an object.
     */
    public static Map<String, Object> toMap(String json, int maxDepth) {
        try {
            return toMap(new JSONObject(json), maxDepth);
        } catch (JSONException e) {
            VADLog.e(JsonMapUtil.class.getSimpleName(), String.valueOf(e.getMessage()));
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.opt(key), depth - 1));
        }
        return map;
    }

    private static Object convert(Object value, int depth) {
        if (depth <= 0) {
            return value;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value, depth);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i), depth - 1));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
