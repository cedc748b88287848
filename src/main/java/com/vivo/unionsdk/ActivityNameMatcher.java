package com.vivo.unionsdk;

/**
 * Tells the game's own activities from the pages that the SDK shows over them.
 */
public class ActivityNameMatcher {
    /** Whether the activity (by canonical name) belongs to the game, not to the SDK. */
    public static boolean matches(String canonicalName) {
        return canonicalName != null
                && !canonicalName.startsWith("com.vivo.unionsdk.")
                && !canonicalName.startsWith("com.vivo.sdkplugin.");
    }
}
