/*
 * Stand-in for a third-party ad SDK's status class, which the project doesn't hold; it reports
 * its own stand-in version.
 */
package com.qq.e.comm.managers.status;

/** The third-party ad SDK's status. */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "0-standin";
    }
}
