package com.vivo.mobilead.util;

/** Per-activity resources that the tracker releases when an activity goes. */
public class ActivityHelper {

    /** Releases what the helper holds. */
    public void release() {
    }
}
