/*
 * ResultListener that keeps the SocialManager$IntPairTask it was built with in a public final
 * field, which its native onResult can reach.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$IntPairTask$ChainedResultCallbackA implements ResultListener {
    public final SocialManager$IntPairTask task;
    static {
        INkIH9jk.classesInit0(212);
    }

    public SocialManager$IntPairTask$ChainedResultCallbackA(SocialManager$IntPairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(SocialResult result);
}
