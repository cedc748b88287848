/*
 * Runnable that freezes an activity, two ints and a string in final fields; because all are set in
 * the constructor, a thread running it later sees those values.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntIntStringRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(238);
    }

    public final int secondInt;
    public final int firstInt;
    public final String text;

    public IntIntStringRunnable(UnityBridgeActivity activity, int firstInt, int secondInt, String text) {
        this.activity = activity;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.text = text;
    }

    @Override
    public native void run();
}
