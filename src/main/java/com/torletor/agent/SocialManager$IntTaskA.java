/*
 * Runnable storing one int type for its native run; the SocialManager parameter is not retained.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

public class SocialManager$IntTaskA implements Runnable {
    public final int type;
    static {
        INkIH9jk.classesInit0(275);
    }

    public SocialManager$IntTaskA(SocialManager manager, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
