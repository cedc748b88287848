/*
 * Runnable that captures an activity, an int and a string in final fields; run() is native and
 * reads them whenever it executes.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class IntStringRunnable implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(66);
    }

    public final int number;
    public final String text;

    public IntStringRunnable(UnityBridgeActivity activity, int number, String text) {
        this.activity = activity;
        this.number = number;
        this.text = text;
    }

    @Override
    public native void run();
}
