/*
 * Runnable that captures an activity, three ints and six strings in final fields at construction;
 * run() is native and can read them on whichever thread runs it.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class TenFieldRunnableB implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(136);
    }

    public final String thirdText;
    public final String fourthText;
    public final String fifthText;
    public final String sixthText;

    /**
     * Parameters map to fields by name: firstInt and secondInt come first, then two strings,
     * thirdInt fifth, and thirdText through sixthText last.
     */
    public TenFieldRunnableB(UnityBridgeActivity activity, int firstInt, int secondInt, String firstText, String secondText, int thirdInt, String thirdText, String fourthText, String fifthText, String sixthText) {
        this.activity = activity;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdInt = thirdInt;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @Override
    public native void run();
    /**
     * Fields declared after run() are still assigned by the constructor; moving them would not
     * change behavior.
     */
    public final String firstText;
    public final String secondText;
    public final int secondInt;
    public final int firstInt;
    public final int thirdInt;
}
