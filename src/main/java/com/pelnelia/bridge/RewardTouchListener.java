/*
 * A TouchCallback bound to a RewardAdListener; its native handler receives each MotionEvent, with
 * that listener reachable through the final host field.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;
import android.view.MotionEvent;

import ads2.TouchCallback;

public class RewardTouchListener implements TouchCallback {

    public final RewardAdListener host;

    static {
        INkIH9jk.classesInit0(247);
    }

    public RewardTouchListener(RewardAdListener host) {
        this.host = host;
    }

    @Override
    public native void O0O0ooOO(MotionEvent event);
}
