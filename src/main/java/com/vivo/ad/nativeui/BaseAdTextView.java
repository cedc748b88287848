package com.vivo.ad.nativeui;

import android.view.MotionEvent;
import android.view.View;

/** The base of the drawers that paint an ad view's compliant text; holds the view. */
public abstract class BaseAdTextView {

    protected final View view;

    public BaseAdTextView(View view) {
        this.view = view;
    }

    /** A touch on the view; the base takes no action. */
    public void onTouchEvent(MotionEvent event) {
    }
}
