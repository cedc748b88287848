/*
 * ResultListener bound at construction to one SocialManager$IntPairTask, stored in a public final
 * field; result handling happens in the native onResult.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$IntPairTask$ChainedResultCallbackB implements ResultListener {
    public final SocialManager$IntPairTask task;
    static {
        INkIH9jk.classesInit0(188);
    }

    public SocialManager$IntPairTask$ChainedResultCallbackB(SocialManager$IntPairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(SocialResult result);
}
