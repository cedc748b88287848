package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/**
 * A click-capture widget that also keeps where on screen it stands when clicked.
 */
public class BaseJumpView extends AdInstallView {
    /** The view's screen position (x, y), filled by {@link #getJumpCoordinate}. */
    protected final int[] coordinate = new int[2];

    public BaseJumpView(Context context) {
        super(context);
    }

    /** Puts the view's position on screen into {@code out}. */
    protected void getJumpCoordinate(int[] out) {
        getLocationOnScreen(out);
    }
}
