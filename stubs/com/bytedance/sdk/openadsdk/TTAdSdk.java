/*
 * Stand-in for a third-party ad SDK's entry class, which the project doesn't hold and which
 * loads no ad here; its manager reports a stand-in version and makes the stand-in loader.
 */
package com.bytedance.sdk.openadsdk;

/** The third-party ad SDK's entry point. */
public final class TTAdSdk {
    private static final Manager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    /** The SDK's ad manager. */
    public static final class Manager {
        public String getSDKVersion() {
            return "0-standin";
        }

        public TTAdNative createAdNative(android.content.Context context) {
            return new TTAdNative();
        }
    }
}
