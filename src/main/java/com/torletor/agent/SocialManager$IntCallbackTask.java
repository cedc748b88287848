/*
 * Runnable that captures an int type and a ResultListener for its native run; the constructor
 * takes a SocialManager but does not store it.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;

public class SocialManager$IntCallbackTask implements Runnable {
    public final ResultListener callback;
    public final int type;

    static {
        INkIH9jk.classesInit0(252);
    }

    public SocialManager$IntCallbackTask(SocialManager manager, int type, ResultListener callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public native void run();
}
