/*
 * Runnable holding an activity and two ints, firstInt and secondInt, fixed at construction; run()
 * is native and can read them on any thread that executes it.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntPairRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(208);
    }

    public final int firstInt;
    public final int secondInt;

    public IntPairRunnable(UnityBridgeActivity activity, int firstInt, int secondInt) {
        this.activity = activity;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public native void run();
}
