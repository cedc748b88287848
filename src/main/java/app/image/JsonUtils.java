/*
 * Converts org.json trees into plain Java collections: toMap and toList call each other so nested
 * objects become Maps and nested arrays become Lists at any depth.
 */
package app.image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean isEmpty(JSONObject json) {
        // A null object and one with no keys are treated alike as empty.
        return json == null || json.length() <= 0;
    }

    /**
     * A null array gives null rather than an empty list; missing elements are skipped, while
     * explicit JSON nulls come back from opt as JSONObject.NULL and are kept.
     */
    public static List<Object> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Object> list = new ArrayList<Object>();
        int count = array.length();
        for (int i = 0; i < count; i++) {
            Object value = array.opt(i);
            if (value != null) {
                if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                }
                list.add(value);
            }
        }
        return list;
    }

    public static Map<String, Object> toMap(JSONObject object) {

        if (object == null) {
            return null;
        }

        // HashMap keeps no key order, so iterating the result may not follow the source JSON's
        // order.
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keys = object.keys();
        while (keys != null && keys.hasNext()) {
            String key = keys.next();
            Object val = object.opt(key);
            if (val == null) {
                continue;
            }
            if (val instanceof JSONObject) {
                val = toMap((JSONObject) val);
            } else if (val instanceof JSONArray) {
                val = toList((JSONArray) val);
            }
            map.put(key, val);
        }


        return map;

    }
}
