/*
 * Runnable holding an activity and a single string, both final and set once, for its native run().
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class StringRunnableH implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(17);
    }

    public final String text;

    public StringRunnableH(UnityBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
