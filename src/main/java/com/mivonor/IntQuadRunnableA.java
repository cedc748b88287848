/*
 * Runnable that captures an activity, one string and four ints in final fields; run() is native.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntQuadRunnableA implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(276);
    }

    public final String firstText;
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final int fourthInt;

    /**
     * The string comes before the four ints here, and each int argument lands in the field of the
     * same ordinal name.
     */
    public IntQuadRunnableA(UnityBridgeActivity activity, String firstText, int firstInt, int secondInt, int thirdInt, int fourthInt) {
        this.activity = activity;
        this.firstText = firstText;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
    }

    @Override
    public native void run();
}
