package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderB;

import org.json.JSONObject;

public class BaseConfig implements Serializable {
    private int clickType;
    private int mode;
    private int minCount;
    private int closeable;
    private int duration;
    public BaseConfig(JSONObject json) {
        this.mode = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 82), json, 0);
        // minCount and clickType default to 2 when absent, so a config without those keys is
        // clickable and reports a min count of 2.
        this.minCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 66), json, 2);
        this.clickType = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 159), json, 2);
        this.closeable = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 130), json, 0);
        this.duration = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 58), json, 0);
    }
    public int getDuration() {
        return duration;
    }
    public int getMinCount() {
        // Negative stored values are clamped, so -3 gives 0.
        return Math.max(minCount, 0);
    }
    public int getMode() {
        return mode;
    }
    public boolean isClickable() {
        return clickType == 2;
    }
    public boolean isCloseable() {
        return closeable == 1;
    }
    public boolean isModeValid() {
        // Any mode other than 1 or 2, including the default 0, is invalid.
        return (mode == 1) || (mode == 2);
    }
}
