/*
 * Stand-in for a third-party ad SDK's entry class, which the project doesn't hold and which
 * loads no ad here; it reports its own stand-in version.
 */
package com.kwad.sdk.api;

/** The third-party ad SDK's entry point. */
public final class KsAdSDK {
    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "0-standin";
    }
}
