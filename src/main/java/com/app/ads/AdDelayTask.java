/*
 * Runnable tied to one AdHostActivity, set once in the constructor; its run method is native.
 */
package com.app.ads;

import android.support.util.INkIH9jk;

public class AdDelayTask implements Runnable {
    public final AdHostActivity host;

    static {
        INkIH9jk.classes2Init0(6);
    }

    public AdDelayTask(AdHostActivity host) {
        this.host = host;
    }

    @Override
    public native void run();
}
