package com.vivo.unionsdk.utils;

/**
 * Build-wide facts for the device-id rules.
 */
public class MiitHelper {
    /** Whether this is the overseas build; this project is the domestic one. */
    public static boolean isOutward() {
        return false;
    }
}
