/*
 * Runnable storing a single final HashMap reference for its native run; the SocialManager passed
 * to the constructor is not retained.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import java.util.HashMap;

public class SocialManager$MapTaskC implements Runnable {
    public final HashMap map;

    static {
        INkIH9jk.classesInit0(30);
    }

    public SocialManager$MapTaskC(SocialManager manager, HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();
}
