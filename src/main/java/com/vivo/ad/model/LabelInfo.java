package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class LabelInfo implements Serializable {
    private String label;
    private int value;
    public LabelInfo(JSONObject json) {
        label = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 26), json);
        value = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 24), json);
    }
    public int getValue() {
        return value;
    }
    public String getLabel() {
        return label;
    }
}
