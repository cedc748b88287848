/*
 * ResultListener holding a final reference to its SocialManager$IntTaskA, set in the constructor;
 * its onResult handling is native.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$IntTaskA$IntTaskAResultCallback implements ResultListener {
    public final SocialManager$IntTaskA task;
    static {
        INkIH9jk.classesInit0(283);
    }

    public SocialManager$IntTaskA$IntTaskAResultCallback(SocialManager$IntTaskA task) {
        this.task = task;
    }

    @Override
    public native void onResult(SocialResult result);
}
