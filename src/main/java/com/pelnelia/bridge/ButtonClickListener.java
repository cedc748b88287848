/*
 * A click listener for an InterstitialAdController view that carries a session and a
 * close-on-click flag into a native onClick. A nested Runnable wraps a listener so its native run
 * can be scheduled separately from the click.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;
import android.view.View;

import com.adsdk.core.AdSession2;

public class ButtonClickListener implements View.OnClickListener {

    public final InterstitialAdController host;
    public final AdSession2 info;
    /**
     * Set once per listener, so a view that needs the other behavior needs a new listener
     * instance.
     */
    public final boolean closeOnClick;

    static {
        INkIH9jk.classesInit0(218);
    }

    public ButtonClickListener(InterstitialAdController host, AdSession2 info, boolean closeOnClick) {
        this.host = host;
        this.info = info;
        this.closeOnClick = closeOnClick;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public native void onClick(View v);

    /**
     * A static nested class, so it holds only the explicit listener reference and no implicit
     * outer instance.
     */
    public static class ClickTask implements Runnable {

        public final ButtonClickListener listener;

        static {
            INkIH9jk.classesInit0(303);
        }

        public ClickTask(ButtonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public native void run();
    }
}
