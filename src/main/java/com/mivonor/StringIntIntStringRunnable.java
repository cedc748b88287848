/*
 * Runnable that captures an activity, two strings and two ints in final fields; run() is native.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class StringIntIntStringRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(149);
    }

    public final String otherText;
    public final int secondInt;
    public final int firstInt;
    public final String text;

    /**
     * firstText is stored in text and secondText in otherText, so the parameter names and field
     * names do not match one to one.
     */
    public StringIntIntStringRunnable(UnityBridgeActivity activity, String firstText, int firstInt, int secondInt, String secondText) {
        this.activity = activity;
        this.text = firstText;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.otherText = secondText;
    }

    @Override
    public native void run();
}
