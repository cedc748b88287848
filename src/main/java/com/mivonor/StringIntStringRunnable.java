/*
 * Runnable that fixes an activity, two strings and an int at construction for its native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class StringIntStringRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(220);
    }

    public final String otherText;
    public final String text;

    /**
     * firstText goes to text and secondText to otherText; number, though declared after run(), is
     * still assigned here.
     */
    public StringIntStringRunnable(UnityBridgeActivity activity, String firstText, int number, String secondText) {
        this.activity = activity;
        this.text = firstText;
        this.number = number;
        this.otherText = secondText;
    }

    @Override
    public native void run();
    public final int number;
}
