/*
 * Runnable that captures an activity, two ints and seven strings in final fields at construction;
 * run() is native and reads them later on whatever thread executes it.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class TenFieldRunnableA implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(65);
    }

    public final String fifthText;
    public final String sixthText;

    /**
     * The first string goes to text and the first int to number; the int passed fifth lands in
     * thirdInt, and the last four strings fill thirdText through sixthText.
     */
    public TenFieldRunnableA(UnityBridgeActivity activity, String text, int number, String firstText, String secondText, int thirdInt, String thirdText, String fourthText, String fifthText, String sixthText) {
        this.activity = activity;
        this.text = text;
        this.number = number;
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
     * These fields come after run() yet are assigned in the constructor above; Java allows this,
     * and declaration order does not change any value.
     */
    public final int thirdInt;
    public final int number;
    public final String text;
    public final String fourthText;
    public final String thirdText;
    public final String secondText;
    public final String firstText;
}
