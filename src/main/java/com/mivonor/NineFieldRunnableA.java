/*
 * Runnable that captures an activity, three ints and five strings in final fields at construction;
 * run() is native and can read all of them whenever it executes.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class NineFieldRunnableA implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(222);
    }

    public final String fifthText;

    /**
     * Parameters map to fields by name: two ints, two strings, a third int, then three more
     * strings, ending with fifthText.
     */
    public NineFieldRunnableA(UnityBridgeActivity activity, int firstInt, int secondInt, String firstText, String secondText, int thirdInt, String thirdText, String fourthText, String fifthText) {
        this.activity = activity;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdInt = thirdInt;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    public native void run();
    /**
     * The fields declared after run() are still assigned in the constructor; declaration order has
     * no effect on their values.
     */
    public final String thirdText;
    public final String secondText;
    public final String firstText;
    public final int thirdInt;
    public final int secondInt;
    public final int firstInt;
    public final String fourthText;
}
