/*
 * Runnable that holds a ConfirmClickListener rather than the activity itself; that listener's
 * public host field is its path to the AgeGateActivity, and run is native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;

public class ConfirmDismissRunnable implements Runnable {
    public final ConfirmClickListener confirmListener;

    static {
        INkIH9jk.classes2Init0(566);
    }

    public ConfirmDismissRunnable(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public native void run();
}
