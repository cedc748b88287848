/*
 * ResultListener whose constructor accepts a SocialManager$MapTaskC and discards it; its native
 * onResult takes no task state from Java fields.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$MapTaskC$MapTaskResultCallbackC implements ResultListener {
    static {
        INkIH9jk.classesInit0(243);
    }

    public SocialManager$MapTaskC$MapTaskResultCallbackC(SocialManager$MapTaskC task) {}

    @Override
    public native void onResult(SocialResult result);
}
