/*
 * Runnable whose sole field is the activity it was built with; run() is native and has no Java
 * body.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

public class OwnerRunnableF implements Runnable {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(163);
    }

    public OwnerRunnableF(UnityBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
