/*
 * Runnable pairing an activity with an int and a raw HashMap; the map is kept by reference, so the
 * caller's later edits stay visible to the native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

import java.util.HashMap;

public class IntMapRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(35);
    }

    public final HashMap map;
    public final int number;

    public IntMapRunnable(UnityBridgeActivity activity, int number, HashMap map) {
        this.activity = activity;
        this.number = number;
        this.map = map;
    }

    @Override
    public native void run();
}
