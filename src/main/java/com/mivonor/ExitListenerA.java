/*
 * Exit callback tied to one activity, which it holds in a final field; exit() is native, so it has
 * no Java body.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

import com.vivo.ad.util.ExitCallback;

public class ExitListenerA implements ExitCallback {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(142);
    }

    public ExitListenerA(UnityBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void exit();
}
