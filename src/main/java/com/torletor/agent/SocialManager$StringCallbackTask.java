/*
 * Runnable carrying a key, a value and a ResultListener, all final and set once in the
 * constructor, for its native run; the SocialManager argument is not stored.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;

public class SocialManager$StringCallbackTask implements Runnable {
    public final ResultListener callback;
    public final String key;
    public final String value;

    static {
        INkIH9jk.classesInit0(196);
    }

    public SocialManager$StringCallbackTask(SocialManager manager, String key, String value, ResultListener callback) {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public native void run();
}
