/*
 * Holds a response status: an integer code and a message, both read from the given JSON object in
 * the constructor and unchanged afterwards.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import crypto.StringDecoderB;

import org.json.JSONObject;

public class AdStatus {
    private int code;
    private String message;

    public AdStatus(JSONObject jsonObject) {
        this.code = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 12), jsonObject);
        this.message = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 47), jsonObject);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
