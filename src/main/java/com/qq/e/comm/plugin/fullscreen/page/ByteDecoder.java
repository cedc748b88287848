package com.qq.e.comm.plugin.fullscreen.page;

import ad.data.AdData;

import action.ActionEvent;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.qq.e.comm.plugin.web.WebContainer;

/**
 * Watches touches on a landing page's web view: a tap (a press released without moving past the
 * touch slop) is reported to the listener as an action on the page's current URL. The touch is
 * left to the web view.
 */
public class ByteDecoder implements View.OnTouchListener {

    /** Told of a tap on the page. */
    public interface Listener {
        void onAction(ActionEvent event);
    }

    public final AdData adData;
    public final WebContainer webContainer;
    public Listener listener;
    private float downX;
    private float downY;

    public ByteDecoder(AdData adData, WebContainer webContainer) {
        this.adData = adData;
        this.webContainer = webContainer;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                ActionEvent action = new ActionEvent(adData);
                action.url = webContainer.getView().getUrl();
                listener.onAction(action);
            }
        }
        return false;
    }
}
