package com.vivo.mobilead.util;

import java.util.HashMap;

/** The SDK's defaults for an ad. */
public class AdUtilConfig {

    /** The ad sources an ad knows before its request (none). */
    public static HashMap<Integer, String> getDefaultParams() {
        return new HashMap<>();
    }

    /** The number as a Long (0 for null). */
    public static Long toLong(Number value) {
        return value == null ? 0L : value.longValue();
    }
}
