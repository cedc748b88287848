/*
 * Reads three integer limits from a JSON object and swallows any exception, so fields read before
 * a failure keep their values and the rest stay at 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class CountLimit implements Serializable {
    public int minCount;
    public int maxCount;
    public int perDay;

    public CountLimit(JSONObject jsonObject) {
        try {
            minCount = JsonParserUtil.getInt(StringDecryptor
                    .decryptString(new byte[]{}, 195), jsonObject);
            maxCount = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 80), jsonObject);
            perDay = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 14), jsonObject);
        } catch (Exception e) {
        }
    }



}
