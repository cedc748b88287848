package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Stores a list of ints in one column as a JSON array. */
public class IntegerListConverter {
    public String encodeIntList(List<Integer> list) {
        return list == null ? null : new JSONArray(list).toString();
    }

    public List<Integer> decodeIntList(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(text);
            List<Integer> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
