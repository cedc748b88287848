/*
 * ResultListener with no fields; the SocialManager given to its constructor is dropped, and result
 * handling is in the native onResult.
 */
package com.torletor.agent;

import android.support.util.INkIH9jk;

import callback.ResultListener;
import callback.SocialResult;

public class SocialManager$ResultCallback implements ResultListener {
    static {
        INkIH9jk.classesInit0(50);
    }

    public SocialManager$ResultCallback(SocialManager manager) {}

    @Override
    public native void onResult(SocialResult result);
}
