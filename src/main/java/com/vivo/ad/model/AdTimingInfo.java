/*
 * Holds a start time, duration and delay as ints parsed from one JSON object. AdListInfo builds
 * both its header and its items from this class.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringDecoderB;

import org.json.JSONObject;

public class AdTimingInfo implements Serializable {

    private int startTime;
    private int duration;
    private int delay;
    
    public AdTimingInfo(JSONObject jsonObject) {
        // No default is passed, so an absent key takes JsonParserUtil's own default value.
        startTime = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 252), jsonObject);
        duration = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 149), jsonObject);
        delay = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 156), jsonObject);

        // Read with a default of -1; the result is not kept.
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 128), jsonObject, -1);
    }

    public int getDelay() {
        return delay;
    }

    public int getDuration() {
        return duration;
    }

    public int getStartTime() {
        return startTime;
    }

}
