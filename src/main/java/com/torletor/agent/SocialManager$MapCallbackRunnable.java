/*
 * Runnable holding a HashMap and a ResultListener for its native run; the map is stored as given,
 * so later changes the caller makes to it are visible here.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import java.util.HashMap;

import callback.ResultListener;

public class SocialManager$MapCallbackRunnable implements Runnable {
    public final ResultListener callback;
    public final HashMap map;

    static {
        INkIH9jk.classesInit0(97);
    }

    public SocialManager$MapCallbackRunnable(SocialManager manager, HashMap map, ResultListener callback) {
        this.map = map;
        this.callback = callback;
    }

    @Override
    public native void run();
}
