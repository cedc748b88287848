package com.vivo.mobilead.util;

import android.os.Build;

/** The device model and size that error reports carry. */
public class DeviceInfo {

    /** The device's model name. */
    public static String getDeviceCode() {
        return String.valueOf(Build.MODEL);
    }

    /** The device's processor count. */
    public static int getDeviceLevel() {
        return Runtime.getRuntime().availableProcessors();
    }
}
