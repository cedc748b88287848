/*
 * Runnable tied to one AgeGateActivity, set once in the constructor; run is native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;

public class AgeTipRunnable implements Runnable {
    public final AgeGateActivity host;

    static {
        INkIH9jk.classes2Init0(420);
    }

    public AgeTipRunnable(AgeGateActivity host) {
        this.host = host;
    }

    @Override
    public native void run();
}
