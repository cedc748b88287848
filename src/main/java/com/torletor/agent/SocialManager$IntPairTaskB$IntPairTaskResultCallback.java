/*
 * ResultListener that stores the SocialManager$IntPairTaskB it belongs to in a public final field;
 * onResult is native and receives a SocialResult.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$IntPairTaskB$IntPairTaskResultCallback implements ResultListener {
    public final SocialManager$IntPairTaskB task;
    static {
        INkIH9jk.classesInit0(106);
    }

    public SocialManager$IntPairTaskB$IntPairTaskResultCallback(SocialManager$IntPairTaskB task) {
        this.task = task;
    }

    @Override
    public native void onResult(SocialResult result);
}
