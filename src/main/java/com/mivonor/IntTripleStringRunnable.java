/*
 * Runnable holding an activity, three ints and a trailing string in final fields; all are assigned
 * in the constructor, so any thread running it later sees those values.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntTripleStringRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(21);
    }

    public final int secondInt;
    public final String text;
    public final int firstInt;
    public final int thirdInt;

    public IntTripleStringRunnable(UnityBridgeActivity activity, int firstInt, int secondInt, int thirdInt, String text) {
        this.activity = activity;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.text = text;
    }

    @Override
    public native void run();
}
