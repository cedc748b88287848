package com.vivo.mobilead.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

/**
 * The linear-layout base of the simple click widgets (e.g. the five-element row): records where
 * the last touch in it ended (raw and view-local) and holds the widget click listener, as
 * {@code unified.base.view.BaseAdClickView} does for relative layouts. Main thread only.
 */
public class BaseSimpleClickView extends LinearLayout {
    protected AdWidgetClickListener widgetClickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;

    public BaseSimpleClickView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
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
