/*
 * Runnable that keeps a single final int type for its native run; the SocialManager argument is
 * discarded.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

public class SocialManager$IntTaskB implements Runnable {
    public final int type;

    static {
        INkIH9jk.classesInit0(217);
    }

    public SocialManager$IntTaskB(SocialManager manager, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
