/*
 * Runnable holding one HashMap reference, unchanged after construction, for its native run; the
 * SocialManager is dropped.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import java.util.HashMap;

public class SocialManager$MapTask implements Runnable {
    public final HashMap map;

    static {
        INkIH9jk.classesInit0(302);
    }

    public SocialManager$MapTask(SocialManager manager, HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();
}
