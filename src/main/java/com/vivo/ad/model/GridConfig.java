/*
 * Reads four integer layout values from JSON once in the constructor and exposes them read-only: a
 * left and a top offset plus a horizontal and a vertical spacing.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class GridConfig implements Serializable {
    private int left;
    private int top;
    private int spacingX;
    private int spacingY;

    /**
     * The third argument to getInt is the fallback used when a value is not read, so the offsets
     * fall back to 0 and both spacings to 5.
     */
    public GridConfig(JSONObject jsonObject) {
        left = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 183), jsonObject, 0);
        top = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 158), jsonObject, 0);
        spacingX = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 147), jsonObject, 5);
        spacingY = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 50), jsonObject, 5);
    }

    public int getTop() {
        return top;
    }

    public int getSpacingY() {
        return spacingY;
    }

    public int getSpacingX() {
        return spacingX;
    }

    public int getLeft() {
        return left;
    }
}
