package com.vivo.mobilead.util;

import android.os.Build;

/** The system build that click macros carry. */
public class SystemInfo {

    /** The build's display id. */
    public static String getInfo() {
        return String.valueOf(Build.DISPLAY);
    }
}
