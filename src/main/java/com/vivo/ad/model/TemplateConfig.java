package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class TemplateConfig extends BaseConfig {
    private int maxCount;
    private String text;
    private int displayType;
    public TemplateConfig(JSONObject json, int type) {
        super(json);
        maxCount = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 72), json, 0);
        // Types 3 and 4 share one fallback, and any type other than 2 to 5 falls back to the empty
        // string.
        String defText = textForType(type);
        text = JsonUtils.getString(StringDecoderB.decryptString(new byte[]{}, 26), json, defText);
        // displayType defaults to 6 when absent.
        displayType = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 94), json, 6);
    }
    private String textForType(int type) {
        switch (type) {
            case 2:
                return StringDecoderB.decryptString(new byte[]{}, 176);
            case 3:
            case 4:
                return StringDecoderA.decryptString(new byte[]{}, 53);
            case 5:
                return StringDecoderB.decryptString(new byte[]{}, 164);
            default:
                return "";
        }
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getText() {
        return text;
    }
    public int getMaxCount() {
        // Uses the same cap as the download config: a maxCount of 4 with minCount 2 returns 2.
        return Math.min(maxCount, getMinCount());
    }
    public int getDisplayType() {
        return displayType;
    }
}
