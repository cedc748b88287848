/*
 * Stand-in for the ad SDK's load-type enum (the SDK is not served by any registry).
 */
package com.bytedance.sdk.openadsdk;

/** How an ad load was asked for. */
public enum TTAdLoadType {
    UNKNOWN,
    LOAD,
    PRELOAD
}
