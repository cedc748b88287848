/*
 * Runnable keeping an activity and a raw HashMap by reference; run() is native and sees the map as
 * it is when it runs.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

import java.util.HashMap;

public class MapRunnableB implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(112);
    }

    public final HashMap map;

    public MapRunnableB(UnityBridgeActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public native void run();
}
