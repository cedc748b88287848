package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class InteractConfig extends BaseConfig {
    private int pageSize;
    private int dismissMode;
    private int clickMode;
    private int minCount2;
    public InteractConfig(JSONObject json) {
        super(json);
        // The base class still parses its own minCount, clickType and closeable, but every
        // override here reads the subclass fields instead, so those base values go unused through
        // this type.
        minCount2 = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 132), json, 2);
        pageSize = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 252), json, 15);
        clickMode = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 101), json, 2);
        dismissMode = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 98), json, 0);
    }
    @Override
    public int getMinCount() {
        return minCount2;
    }
    @Override
    public int getMode() {
        // Clamps mode to at least 1: a parsed 0 becomes 1, and 3 stays 3.
        return Math.max(super.getMode(), 1);
    }
    @Override
    public boolean isClickable() {
        return clickMode == 2;
    }
    @Override
    public boolean isCloseable() {
        return dismissMode == 1;
    }
    @Override
    public boolean isModeValid() {
        // Returns true for any mode, including values such as 3 that the base check rejects.
        return true;
    }
    public int getPageSize() {
        return pageSize;
    }
}
