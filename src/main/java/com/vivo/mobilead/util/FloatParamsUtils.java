package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/** The report values of the float layer that the reward page lays over its video. */
public class FloatParamsUtils {

    /** The layer's cover: its height and its content type. */
    public static Map<String, String> buildParams(String coverHeight, int coverType) {
        Map<String, String> params = new HashMap<>();
        params.put("coverHeight", coverHeight);
        params.put("coverType", String.valueOf(coverType));
        return params;
    }

    /**
     * Adds the tilt that opened the layer to {@code params}: the angle at the time, the largest left
     * and right angles, where it stood, its speed and distance, and the event's type.
     */
    public static void appendAngleParams(double angle, double leftMax, double rightMax, double location, double speed,
                                         double distance, String eventType, Map<String, String> params) {
        params.put("angle", String.valueOf(angle));
        params.put("leftMax", String.valueOf(leftMax));
        params.put("rightMax", String.valueOf(rightMax));
        params.put("location", String.valueOf(location));
        params.put("speed", String.valueOf(speed));
        params.put("distance", String.valueOf(distance));
        params.put("eventType", eventType);
    }
}
