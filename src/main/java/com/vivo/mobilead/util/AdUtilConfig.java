package com.vivo.mobilead.util;

import java.util.HashMap;

/** The SDK's defaults for an ad. */
public class AdUtilConfig {

    /** The ad sources an ad knows before its request (none). */
    public static HashMap<Integer, String> getDefaultParams() {
        return new HashMap<>();
    }
}
