/*
 * Runnable storing an activity and a pair of strings at construction; the native run() can read
 * all three fields on any thread.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class StringPairRunnableI implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(114);
    }

    public final String firstText;
    public final String secondText;

    public StringPairRunnableI(UnityBridgeActivity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public native void run();
}
