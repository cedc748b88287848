package com.vivo.ad.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A video ad's settings: its orientation, and the thresholds that a click is checked against
 * (how soon after the touch, how opaque, how large and how scaled the clicked view must be, the
 * slop around the click, the hit areas and how many clicks count).
 */
public class VideoConfig implements Serializable {

    private final int orientation;
    private final long delayTime;
    private final float endTime;
    private final int interval;
    private final int startTime;
    private final int cacheTime;
    private final int timeout;
    private final double ratioA;
    private final double ratioB;
    private final double ratioC;
    private final double ratioD;
    private final int maxCount;
    private final int minCount;
    private final int repeatCount;
    private final AdListConfig extra;

    public VideoConfig(JSONObject json) {
        orientation = json.optInt("orientation");
        delayTime = json.optLong("delayTime");
        endTime = (float) json.optDouble("endTime", 0);
        interval = json.optInt("minWidth");
        startTime = json.optInt("maxWidth", Integer.MAX_VALUE);
        cacheTime = json.optInt("minHeight");
        timeout = json.optInt("maxHeight", Integer.MAX_VALUE);
        ratioA = json.optDouble("maxScaleX", Double.MAX_VALUE);
        ratioB = json.optDouble("minScaleX", 0);
        ratioC = json.optDouble("maxScaleY", Double.MAX_VALUE);
        ratioD = json.optDouble("minScaleY", 0);
        maxCount = json.optInt("overlapMode");
        minCount = json.optInt("slop");
        repeatCount = json.optInt("closeSlop");
        JSONObject areas = json.optJSONObject("hitAreas");
        extra = areas == null ? null : new AdListConfig(areas);
    }

    public int getOrientation() {
        return orientation;
    }

    /** A click this soon (ms) after its touch doesn't count. */
    public long getDelayTime() {
        return delayTime;
    }

    /** A click on a view at most this opaque (0-100) doesn't count. */
    public float getEndTime() {
        return endTime;
    }

    /** Smallest clicked-view width (px). */
    public int getInterval() {
        return interval;
    }

    /** Largest clicked-view width (px). */
    public int getStartTime() {
        return startTime;
    }

    /** Smallest clicked-view height (px). */
    public int getCacheTime() {
        return cacheTime;
    }

    /** Largest clicked-view height (px). */
    public int getTimeout() {
        return timeout;
    }

    /** Largest horizontal scale. */
    public double getRatioA() {
        return ratioA;
    }

    /** Smallest horizontal scale. */
    public double getRatioB() {
        return ratioB;
    }

    /** Largest vertical scale. */
    public double getRatioC() {
        return ratioC;
    }

    /** Smallest vertical scale. */
    public double getRatioD() {
        return ratioD;
    }

    /** 1: a click on a view covered by another doesn't count. */
    public int getMaxCount() {
        return maxCount;
    }

    /** The slop (px) around the click that the overlap check uses. */
    public int getMinCount() {
        return minCount;
    }

    /** The slop (px) around the close button. */
    public int getRepeatCount() {
        return repeatCount;
    }

    /** The hit areas, or null. */
    public AdListConfig getExtra() {
        return extra;
    }
}
