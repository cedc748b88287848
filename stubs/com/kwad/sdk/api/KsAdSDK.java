/*
 * Stand-in for a third-party ad SDK's entry class, which the project doesn't hold and which
 * loads no ad here; it reports its own stand-in version and hands out the stand-in loader.
 */
package com.kwad.sdk.api;

/** The third-party ad SDK's entry point. */
public final class KsAdSDK {
    private KsAdSDK() {
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static String getSDKVersion() {
        return "0-standin";
    }

    /** The stand-in loader, which finds no ad. */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
