/*
 * Runnable keeping a HashMap reference and a ResultListener, both final, for its native run; the
 * SocialManager constructor argument is not stored.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import java.util.HashMap;

import callback.ResultListener;

public class SocialManager$MapCallbackTask implements Runnable {
    public final ResultListener callback;
    public final HashMap map;

    static {
        INkIH9jk.classesInit0(179);
    }

    public SocialManager$MapCallbackTask(SocialManager manager, HashMap map, ResultListener callback) {
        this.map = map;
        this.callback = callback;
    }

    @Override
    public native void run();
}
