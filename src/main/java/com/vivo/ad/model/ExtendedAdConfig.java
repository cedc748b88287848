/*
 * Extends LabelInfo with a count read from the same JSON object, defaulting to 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import crypto.StringDecoderB;

import org.json.JSONObject;

public class ExtendedAdConfig extends LabelInfo {
    private int count;

    public int getCount() {
        return count;
    }

    public ExtendedAdConfig(JSONObject jsonObject) {
        // super runs first, so LabelInfo's parsing completes before count is read.
        super(jsonObject);
        count = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 123), jsonObject, 0);
    }

}
