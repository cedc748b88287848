/*
 * A TouchCallback whose native handler receives each MotionEvent alongside the InterstitialHolder
 * captured in its final host field.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;
import android.view.MotionEvent;

import ads2.TouchCallback;

public class MotionCallback implements TouchCallback {

    public final InterstitialHolder host;

    static {
        INkIH9jk.classesInit0(51);
    }

    public MotionCallback(InterstitialHolder host) {
        this.host = host;
    }

    @Override
    public native void O0O0ooOO(MotionEvent event);
}
