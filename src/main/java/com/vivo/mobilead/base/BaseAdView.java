package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The base of the SDK's ad views (cards, web views, banners): a relative layout that records where
 * the last touch on it went down and came up (screen coordinates), for the click reports; main thread.
 */
public class BaseAdView extends RelativeLayout {
    /** Whether the view's content is the ad's main media. */
    protected boolean mainMedia;
    /** The last touch's down and up points on the screen. */
    protected int downX, downY, upX, upY;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, boolean mainMedia) {
        super(context);
        this.mainMedia = mainMedia;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
