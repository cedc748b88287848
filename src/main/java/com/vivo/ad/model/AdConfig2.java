/*
 * Builds a serializable set of ad scheduling and limit values from one JSON object: counts, times,
 * four float ratios and an optional nested list config. The constructor reads every field once,
 * looking up each key by a string computed at run time. After that the class only exposes getters
 * and has no setters. The nested config exists only when the JSON lookup returns an object for its
 * key, so getExtra can return null.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class AdConfig2 implements Serializable {
    private int minCount = 0;
    private int maxCount = 0;
    /**
     * The long and float fields have no explicit default here, so an absent key leaves whatever
     * JsonParserUtil.getLong or getFloat returns without a fallback argument.
     */
    private long delayTime;
    private int repeatCount = 0;
    private long timeout;
    private long cacheTime;
    private long endTime;
    private float ratioA;
    private float ratioB;
    private float ratioC;
    private float ratioD;
    private long startTime;
    private long interval;
    private AdListConfig extra;
    public AdConfig2(JSONObject json) {
        // Each key string is computed on every construction, and the decoder class and int
        // argument together select the key. Swapping either one makes the constructor read a
        // different field.
        delayTime = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 221), json);
        endTime = JsonParserUtil.getLong(StringDecoderA.decryptString(new byte[]{}, 98), json);
        startTime = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 64), json);
        interval = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 153), json);
        timeout = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 32), json);
        cacheTime = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[]{}, 231), json);
        ratioA = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 29), json);
        ratioB = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 128), json);
        ratioC = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 30), json);
        ratioD = JsonParserUtil.getFloat(StringDecoderA.decryptString(new byte[]{}, 155), json);
        JSONObject extraJson = JsonParserUtil.getObject(StringDecoderA.decryptString(new byte[]{}, 55), json);
        // When getObject returns null, extra stays null, so callers of getExtra must check for
        // null before use.
        if (extraJson != null) {
            extra = new AdListConfig(extraJson);
        }
        // The three counts pass 0 as an explicit default, which matches their field initializers,
        // so an absent key leaves them at 0.
        minCount = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 58), json, 0);
        maxCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 248), json, 0);
        repeatCount = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 77), json, 0);
    }
    public int getMinCount() {
        return minCount;
    }
    public int getMaxCount() {
        return maxCount;
    }
    public long getDelayTime() {
        return delayTime;
    }
    public int getRepeatCount() {
        return repeatCount;
    }
    public long getTimeout() {
        return timeout;
    }
    public long getCacheTime() {
        return cacheTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public float getRatioA() {
        return ratioA;
    }
    public float getRatioB() {
        return ratioB;
    }
    public float getRatioC() {
        return ratioC;
    }
    public float getRatioD() {
        return ratioD;
    }
    public long getStartTime() {
        return startTime;
    }
    public long getInterval() {
        return interval;
    }
    public AdListConfig getExtra() {
        return extra;
    }
}
