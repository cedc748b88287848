/*
 * Runnable whose state is an activity and a single int, both fixed at construction; run() is
 * native.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntRunnableA implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(284);
    }

    public final int number;

    public IntRunnableA(UnityBridgeActivity activity, int number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public native void run();
}
