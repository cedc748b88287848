/*
 * Stand-in for the device helpers of the ad SDK's internal "ic" library, which the project doesn't
 * hold. It answers from android.os.Build.
 */
package com.vivo.ic;

import android.os.Build;

/** What the device is. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** Whether the device's maker is the one this library ships for. */
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The device's product name. */
    public static String getProductName() {
        return Build.PRODUCT;
    }
}
