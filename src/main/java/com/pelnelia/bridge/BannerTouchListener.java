package com.pelnelia.bridge;

import android.support.util.INkIH9jk;
import android.view.MotionEvent;
import android.view.View;

public class BannerTouchListener implements View.OnTouchListener {

    public final InterstitialAdController host;
    public final View view;

    static {
        INkIH9jk.classesInit0(267);
    }

    public BannerTouchListener(InterstitialAdController host, View view) {
        this.host = host;
        this.view = view;
    }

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
