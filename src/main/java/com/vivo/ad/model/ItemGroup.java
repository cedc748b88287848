/*
 * Parses one JSON object into a count, an int array, a text and a flag, and parseList builds a
 * list of such groups from a JSON array. Elements that fail to parse are dropped silently, so the
 * list can be shorter than the array. The int array comes from parseIntArray, which returns null
 * instead of throwing.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemGroup implements Serializable {

    private int count;
    private int[] values;
    private String text;
    private int flag;

    public ItemGroup(JSONObject jsonObject) {
        count = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 175), jsonObject, 0);
        values = parseIntArray(StringDecoderB.decryptString(new byte[]{}, 119), jsonObject);
        text = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 208), jsonObject);
        // The flag falls back to 1, unlike the count, which falls back to 0.
        flag = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 72), jsonObject, 1);
    }

    /**
     * Returns null, not an empty list, for a null or empty array; an array of three objects where
     * the second throws yields a two-element list.
     */
    public static List<ItemGroup> parseList(JSONArray jsonArray) {
        List<ItemGroup> list = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new ItemGroup(jsonArray.getJSONObject(i)));
                } catch (Throwable ignored) {
                }
            }
        }
        return list;
    }

    /**
     * Yields null when the key is empty, the object is null, the value is absent or JSON null, or
     * any element cannot be read as an int; in that last case an error is logged and the partly
     * filled array is discarded.
     */
    private int[] parseIntArray(String key, JSONObject jsonObject) {
        if (TextUtils.isEmpty(key) || jsonObject == null) {
            return null;
        }
        if (!jsonObject.isNull(key)) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                int[] array = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    array[i] = jsonArray.getInt(i);
                }
                return array;
            } catch (Exception e) {
                VADLog.e(StringDecryptor.decryptString(new byte[]{}, 147), StringDecryptor.decryptString(new byte[]{}, 148));
            }
        }
        return null;
    }

    public String getText() {
        return text;
    }

    public int getFlag() {
        return flag;
    }

    public int getCount() {
        return count;
    }

    public int[] getValues() {
        return values;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptString(new byte[]{}, 161) + count + StringDecoderB.decryptString(new byte[]{}, 118) + Arrays.toString(values) + StringDecoderB.decryptString(new byte[]{}, 155) + text + '\'' + StringDecoderB.decryptString(new byte[]{}, 157) + flag + '}';
    }
}
