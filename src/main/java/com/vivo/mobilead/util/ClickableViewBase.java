package com.vivo.mobilead.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The base of the text-like click widgets (ad buttons): a TextView that records where its last
 * touch ended (raw and view-local), for the click info its subclasses build, like
 * {@code unified.base.view.BaseAdClickView} does for layouts. Used on the main thread.
 */
public class ClickableViewBase extends TextView {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;

    public ClickableViewBase(Context context) {
        this(context, null);
    }

    public ClickableViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
