/*
 * Parses a count, a score and a text from one JSON object, and parseList turns a JSON array into a
 * list of these items. Count and score fall back to 0 when absent, and every field is set only in
 * the constructor.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreItem implements Serializable {

    private int count;
    private int score;
    private String text;

    public ScoreItem(JSONObject jsonObject) {
        count = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 254), jsonObject, 0);
        score = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 238), jsonObject, 0);
        text = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 178), jsonObject);
    }

    /**
     * Returns null for a null or empty array rather than an empty list. Any element whose parsing
     * throws, such as a non-object entry, is skipped, so three entries with one bad entry give a
     * list of two.
     */
    public static List<ScoreItem> parseList(JSONArray jsonArray) {
        List<ScoreItem> list = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new ScoreItem(jsonArray.getJSONObject(i)));
                } catch (Throwable ignored) {
                }
            }
        }
        return list;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString() {
        return StringDecryptor.decryptString(new byte[]{}, 219) + count + StringDecryptor.decryptString(new byte[]{}, 139) + score + StringDecoderB.decryptString(new byte[]{}, 34) + text + '\'' + '}';
    }
}
