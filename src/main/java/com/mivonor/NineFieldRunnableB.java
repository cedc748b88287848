/*
 * Runnable that captures an activity, two ints and six strings in final fields at construction;
 * run() is native and reads them later on whatever thread runs it.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class NineFieldRunnableB implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(233);
    }

    public final String fifthText;

    /**
     * The first string argument goes to text, not firstText; the remaining strings map by name,
     * and secondInt is the sixth argument.
     */
    public NineFieldRunnableB(UnityBridgeActivity activity, String text, int firstInt, String firstText, String secondText, int secondInt, String thirdText, String fourthText, String fifthText) {
        this.activity = activity;
        this.text = text;
        this.firstInt = firstInt;
        this.firstText = firstText;
        this.secondText = secondText;
        this.secondInt = secondInt;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    public native void run();
    public final int firstInt;
    public final String text;
    public final String firstText;
    public final String thirdText;
    public final String secondText;
    public final int secondInt;
    public final String fourthText;
}
