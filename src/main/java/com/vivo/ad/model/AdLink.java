/*
 * Parses a label and a value string from a JSON object into two public, mutable fields; the only
 * constructor takes JSON.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringCipher;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdLink implements Serializable {
    public String label;
    public String value;

    public AdLink(JSONObject jsonObject) {
        this.label = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 207), jsonObject);
        this.value = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 27), jsonObject);
    }
}
