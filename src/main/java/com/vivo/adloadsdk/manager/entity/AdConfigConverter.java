package com.vivo.adloadsdk.manager.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Stores the extra config map in one column as a JSON object. */
public class AdConfigConverter {
    public String toJson(Map<String, String> map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    public Map<String, String> fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(text);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, obj.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
