/*
 * Runnable carrying an activity, an int, a string, a long, a second int and a map, all fixed at
 * construction for the native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

import java.util.HashMap;

public class HashMapRunnableA implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(269);
    }

    public final long time;
    public final HashMap map;
    public final int code;
    public final String text;

    /**
     * The map is stored by reference, so entries the caller changes after construction are the
     * ones run() sees.
     */
    public HashMapRunnableA(UnityBridgeActivity activity, int number, String text, long time, int code, HashMap map) {
        this.activity = activity;
        this.number = number;
        this.text = text;
        this.time = time;
        this.code = code;
        this.map = map;
    }

    @Override
    public native void run();
    public final int number;
}
