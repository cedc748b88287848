/*
 * Holds one action parsed from a JSON object: an enabled flag, a label and a URL. Each is read by
 * JsonParserUtil under a key returned by a decryptString call, and is then only exposed through
 * getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdAction implements Serializable {

    private int enabled;
    private String label;
    private String url;

    public AdAction(JSONObject obj) {
        // An absent value falls back to 0. isEnabled then reports true only for exactly 1, so a
        // value of 2 also reads as disabled.
        enabled = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 115), obj, 0);
        label = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 121), obj);
        url = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 245), obj);
    }

    public String getLabel() {
        return label; // 获取字段label
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled == 1; // 返回 enabled == 1 的结果
    }

}
