/*
 * Reads left and top margins as ints from a JSON object, with each defaulting to 0 when its key is
 * absent.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdMargin implements Serializable {

    private int marginLeft = 0;
    private int marginTop = 0;

    public AdMargin(JSONObject obj) {
        marginLeft = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 200), obj, 0);
        marginTop = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 4), obj, 0);
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

}
