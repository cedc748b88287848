/*
 * ResultListener whose constructor takes a SocialManager$MapTask but keeps no field for it;
 * onResult is native.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$MapTask$MapTaskResultCallback implements ResultListener {
    static {
        INkIH9jk.classesInit0(47);
    }

    public SocialManager$MapTask$MapTaskResultCallback(SocialManager$MapTask task) {}

    @Override
    public native void onResult(SocialResult result);
}
