package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A video ad's settings: its orientation, and the click thresholds checked against a click
 * (a click within {@code delayTime} ms of the touch, or on a view at most {@code endTime}
 * opaque, doesn't count).
 */
public class VideoConfig implements Serializable {

    private final int orientation;
    private final long delayTime;
    private final float endTime;

    public VideoConfig(JSONObject json) {
        orientation = json.optInt("orientation");
        delayTime = json.optLong("delayTime");
        endTime = (float) json.optDouble("endTime", 0);
    }

    public int getOrientation() {
        return orientation;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public float getEndTime() {
        return endTime;
    }
}
