/*
 * ResultCallback bound to one activity; onResult receives a success flag and an order id string
 * and is implemented natively.
 */
package com.mivonor;

import android.support.util.INkIH9jk;

import com.gamesdk.core.ResultCallback;

public class ResultCallbackB implements ResultCallback {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(202);
    }

    public ResultCallbackB(UnityBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(boolean success, String orderId);
}
