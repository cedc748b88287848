/*
 * Runnable that keeps the HashMap it was given, not a copy, for its native run; the SocialManager
 * argument is unused.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import java.util.HashMap;

public class SocialManager$MapTaskB implements Runnable {
    public final HashMap map;

    static {
        INkIH9jk.classesInit0(6);
    }

    public SocialManager$MapTaskB(SocialManager manager, HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();
}
