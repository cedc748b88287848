package com.core;

import android.os.Build;

/** The game core's view of where it runs. */
public class CoreManager {

    /** The name of the build environment the device runs (user, userdebug, eng). */
    public static String getEnvironmentName() {
        return Build.TYPE;
    }
}
