/*
 * Decides whether a rectangle given by its edges fits a configured size and position. Width,
 * height and x and y offsets come from JSON, and a tolerance lets each of them differ by up to
 * that amount.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class SizeMatcher implements Serializable {
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private int tolerance; // 容差

    public SizeMatcher(JSONObject json) {
        width = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 181), json);
        height = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 252), json);
        offsetX = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 58), json);
        offsetY = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 51), json);
        tolerance = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 233), json);
    }

    /**
     * Despite their names, the parameters are width, height, x and y, in the order matchesSize
     * passes them.
     */
    private boolean exactMatch(int l, int t, int r, int b) {
        return Objects.equals(width, l) && Objects.equals(height, t)
                && Objects.equals(offsetX, r) && Objects.equals(offsetY, b);
    }

    private boolean withinTolerance(int l, int t, int r, int b) {
        return Math.abs(width - l) <= tolerance
                && Math.abs(height - t) <= tolerance
                && Math.abs(offsetX - r) <= tolerance
                && Math.abs(offsetY - b) <= tolerance;
    }

    /**
     * Rejects inverted rectangles, then compares. With width 100, height 50, offsets 10 and 20 and
     * tolerance 2, edges 11, 20, 110, 71 give width 99 and height 51; every difference is at most
     * 1, so the match passes.
     */
    public boolean matchesSize(int left, int top, int right, int bottom) {
        if (right < left || bottom < top) return false;
        int width = Math.abs(right - left);
        int height = Math.abs(bottom - top);
        if (exactMatch(width, height, left, top)) return true;
        return withinTolerance(width, height, left, top);
    }
}
