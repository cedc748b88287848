package com.adsdk.core;

import android.support.util.INkIH9jk;
import android.view.MotionEvent;
import android.view.View;

public class AdTouchListener implements View.OnTouchListener {

    static {
        INkIH9jk.classes2Init0(695);
    }

    public AdTouchListener(AdManager manager) { }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);

}
