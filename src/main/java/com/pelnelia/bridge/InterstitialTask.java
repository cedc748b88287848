/*
 * A Runnable that holds a NativeExpressAdListener so its native run method can act on that
 * listener when executed.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;

public class InterstitialTask implements Runnable {

    public final NativeExpressAdListener host;

    static {
        INkIH9jk.classesInit0(151);
    }

    public InterstitialTask(NativeExpressAdListener host) {
        this.host = host;
    }


    @Override
    public native void run();
}
