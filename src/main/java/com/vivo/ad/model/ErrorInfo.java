package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class ErrorInfo implements Serializable {
    private int code;
    private String message;
    public ErrorInfo(JSONObject json) {
        // The -1 default lets callers tell an absent code apart from a real code of 0.
        code = JsonParserUtil.getInt(StringDecoderA.decryptString(new byte[]{}, 207), json,  -1);
        message = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 91), json);
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
