package com.vivo.adloadsdk.manager.entity;

import com.vivo.adloadsdk.loader.MetaDataConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stores the declared receivers in one column as a JSON array of {name, metaData}. */
public class ResourceConverter {
    public String encodeItem(List<MetaDataConfig> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (MetaDataConfig config : list) {
                array.put(new JSONObject().put("name", config.name).put("metaData", new JSONObject(config.metaData)));
            }
        } catch (JSONException e) {
            return null;
        }
        return array.toString();
    }

    public List<MetaDataConfig> decodeItem(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(text);
            List<MetaDataConfig> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                MetaDataConfig config = new MetaDataConfig(obj.getString("name"));
                JSONObject meta = obj.getJSONObject("metaData");
                for (Iterator<String> keys = meta.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.metaData.put(key, meta.getString(key));
                }
                list.add(config);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
