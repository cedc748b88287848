/*
 * A Runnable that keeps the DeepLinkActivity passed to its constructor in a final public field;
 * its run method is native.
 */
package com.evreza;

import android.support.util.INkIH9jk;

public class DeepLinkRunnable implements Runnable {
    public final DeepLinkActivity activity;

    static {
        INkIH9jk.classes2Init0(679);
    }

    public DeepLinkRunnable(DeepLinkActivity deepLinkActivity) {
        this.activity = deepLinkActivity;
    }

    @Override
    public native void run();
}
