/*
 * An ActionCallback bound to a NativeExpressAdListener; its native no-argument handler reaches
 * that listener through the final host field.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;

import com.adsdk.core.ActionCallback;

public class CloseCallback implements ActionCallback {

    public final NativeExpressAdListener host;

    static {
        INkIH9jk.classesInit0(74);
    }

    public CloseCallback(NativeExpressAdListener host) {
        this.host = host;
    }

    @Override
    public native void O0O0ooOO();
}
