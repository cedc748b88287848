/*
 * Runnable storing an activity, a string and four ints, each final and set once in the
 * constructor, for use by the native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntQuadRunnableB implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(287);
    }

    public final int firstInt;
    public final String text;
    public final int fourthInt;
    public final int thirdInt;
    public final int secondInt;

    /**
     * Fields are declared in a different order than the parameters, which has no effect: each one
     * is assigned by name.
     */
    public IntQuadRunnableB(UnityBridgeActivity activity, String text, int firstInt, int secondInt, int thirdInt, int fourthInt) {
        this.activity = activity;
        this.text = text;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
    }

    @Override
    public native void run();
}
