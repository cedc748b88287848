/*
 * Runnable holding an activity, a string and three ints in final fields; since every field is
 * assigned in the constructor, any thread that runs it sees the assigned values.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntTripleRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(234);
    }

    public final String text;
    public final int secondInt;
    public final int firstInt;
    public final int thirdInt;

    public IntTripleRunnable(UnityBridgeActivity activity, String text, int firstInt, int secondInt, int thirdInt) {
        this.activity = activity;
        this.text = text;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }

    @Override
    public native void run();
}
