/*
 * A view-tree layout listener for a RewardVideoAdHolder; its native onGlobalLayout runs on each
 * global layout pass of the tree it is registered with.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardVideoAdHolder host;

    static {
        INkIH9jk.classesInit0(23);
    }

    public GlobalLayoutListener(RewardVideoAdHolder host) {
        this.host = host;
    }

    @Override
    public native void onGlobalLayout();
}
