/*
 * ResultListener with no fields: the SocialManager$MapTaskB given to the constructor is not
 * stored, and onResult is native.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$MapTaskB$MapTaskResultCallbackB implements ResultListener {
    static {
        INkIH9jk.classesInit0(60);
    }

    public SocialManager$MapTaskB$MapTaskResultCallbackB(SocialManager$MapTaskB task) {}

    @Override
    public native void onResult(SocialResult result);
}
