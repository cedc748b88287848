/*
 * Runnable with one final int type set at construction for its native run; the SocialManager is
 * not stored.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

public class SocialManager$IntTaskC implements Runnable {
    public final int type;

    static {
        INkIH9jk.classesInit0(290);
    }

    public SocialManager$IntTaskC(SocialManager manager, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
