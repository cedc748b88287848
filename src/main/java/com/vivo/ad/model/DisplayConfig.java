/*
 * Reads a hide flag, an auto-play flag and a duration from JSON. Hidden and auto-play hold only
 * for the exact value 1, so 2 counts as off.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringCipher;

import org.json.JSONObject;

public class DisplayConfig implements Serializable {
    private int hideFlag;
    private int autoPlayFlag;
    private int duration;

    /**
     * With no keys present, both flags are 0 (shown, not auto-playing) and the duration is 1.
     */
    public DisplayConfig(JSONObject jsonObject) {
        hideFlag = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 28), jsonObject, 0);
        duration = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 15), jsonObject, 1);
        autoPlayFlag = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 36), jsonObject, 0);
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isAutoPlay() {
        return this.autoPlayFlag == 1;
    }

    public boolean isHidden() {
        return this.hideFlag == 1;
    }
}
