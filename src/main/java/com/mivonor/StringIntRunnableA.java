/*
 * Runnable holding an activity, a string and an int, all final and set in the constructor, for the
 * native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class StringIntRunnableA implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(250);
    }

    public final String text;
    public final int number;

    public StringIntRunnableA(UnityBridgeActivity activity, String text, int number) {
        this.activity = activity;
        this.text = text;
        this.number = number;
    }

    @Override
    public native void run();
}
