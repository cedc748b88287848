/*
 * Runnable that stores an activity, one string and five ints in final fields when it is built, so
 * the native run() can use them later on whichever thread executes it.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class FiveIntRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(171);
    }

    public final int firstInt;
    public final int thirdInt;
    public final int secondInt;
    public final int fifthInt;
    public final int fourthInt;
    public final String text;

    /**
     * Arguments map to fields by name, not by declaration order: text comes second, then firstInt
     * through fifthInt in sequence.
     */
    public FiveIntRunnable(UnityBridgeActivity activity, String text, int firstInt, int secondInt, int thirdInt, int fourthInt, int fifthInt) {
        this.activity = activity;
        this.text = text;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
        this.fifthInt = fifthInt;
    }

    @Override
    public native void run();
}
