package com.vivo.mobilead.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Reads JSON arrays into lists. */
public class JsonArrayUtil {

    /** The array's numbers as a list; entries that aren't numbers are skipped. */
    public static List<Integer> toIntList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value instanceof Number) {
                list.add(((Number) value).intValue());
            } else if (value != null) {
                try {
                    list.add(Integer.parseInt(value.toString().trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return list;
    }
}
