package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

/**
 * The base of the click-capture widgets: a layout that records where the last touch in it ended
 * (raw and view-local) and, when clicked, hands an {@link AdClickInfo} built from that touch to its
 * {@link AdWidgetClickListener}. Subclasses build their own click info in {@link #onClick}.
 * Used on the main thread.
 */
public class BaseAdClickView extends RelativeLayout implements View.OnClickListener {
    protected AdWidgetClickListener widgetClickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    /** How many clicks the view has handled. */
    protected int clickState;

    public BaseAdClickView(Context context) {
        this(context, null);
    }

    public BaseAdClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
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

    /** Counts one more handled click after {@code state} clicks. */
    protected void updateClickState(int state) {
        clickState = state + 1;
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view,
                    AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.source).fromView(view));
        }
    }
}
