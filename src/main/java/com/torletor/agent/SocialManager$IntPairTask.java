/*
 * Runnable holding two ints, first and second, fixed at construction for its native run; the
 * SocialManager passed in is not kept.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

public class SocialManager$IntPairTask implements Runnable {
    public final int first;
    public final int second;

    static {
        INkIH9jk.classesInit0(170);
    }

    public SocialManager$IntPairTask(SocialManager manager, int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
