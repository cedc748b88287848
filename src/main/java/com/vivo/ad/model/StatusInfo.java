/*
 * Holds a status code and message parsed from JSON, plus a public enabled flag that the
 * constructor leaves false.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringCipher;

import org.json.JSONObject;

public class StatusInfo implements Serializable {
    public boolean enabled;
    private String message;
    private Integer code;

    public StatusInfo(JSONObject jsonObject) {
        // A missing code defaults to 0 and is boxed, so getCode returns non-null for every parsed
        // instance.
        code = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 47), jsonObject, 0);
        message = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 159), jsonObject);
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getCode() {
        return this.code;
    }
}
