/*
 * Runnable that keeps an activity plus firstText and secondText, each final and assigned once, for
 * use by its native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class StringPairRunnableC implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(279);
    }

    public final String firstText;
    public final String secondText;

    public StringPairRunnableC(UnityBridgeActivity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public native void run();
}
