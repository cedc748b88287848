/*
 * A mutable record of public fields that toJson copies into a new JSONObject; positionId is not
 * written to it.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry {
    public int level;
    public String title;

    public int code = 0;
    public double ratio = 0;
    public float scale = 0;
    /**
     * -1 marks a status that was never set; isEnabled treats only 1 as enabled.
     */
    public int status = -1;
    /** The ad source's own position id (see {@code unified.base.BaseAdLoader}). */
    public String positionId;

    public boolean isEnabled() {
        return status == 1;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put(StringDecryptor.decryptString(new byte[]{}, 75), level);
        jo.put(StringDecoderB.decryptString(new byte[]{}, 169), title);
        jo.put(StringDecryptor.decryptString(new byte[]{}, 201), status);
        jo.put(StringDecoderB.decryptString(new byte[]{}, 112), code);
        jo.put(StringDecoderB.decryptString(new byte[]{}, 99), ratio);
        // The float scale is widened to double before being put, so the JSON holds a double.
        jo.put(StringDecoderB.decryptString(new byte[]{}, 166), (double) scale);
        return jo;
    }
}
