package com.vivo.ad.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wipe widget: a layer the user rubs over with a finger. It adds up the length of the path the
 * finger has wiped (px), which the reward page reports in place of the action view's slide
 * distance when the ad asks for wiping. Main thread.
 */
public class WipeView extends View {

    private double distance;
    private float lastX;
    private float lastY;

    public WipeView(Context context) {
        super(context);
    }

    /** The length of all the wipes so far, in px. */
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                distance += Math.hypot(event.getX() - lastX, event.getY() - lastY);
                break;
            default:
                return true;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
