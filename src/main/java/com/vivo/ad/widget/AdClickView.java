/*
 * A view that listens to its own clicks and, on each one, forwards itself and an AdClickInfo to
 * the registered AdWidgetClickListener. The info is built from the touch coordinates held by
 * BaseAdClickView plus the handlerJump and area values NativeManager reports for the view.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

public class AdClickView extends BaseAdClickView implements View.OnClickListener {
    protected AdWidgetClickListener clickListener;

    public AdClickView(Context context) {
        this(context, null);
    }

    public AdClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        // Any Throwable raised while building the info is swallowed, so the listener then receives
        // the empty AdClickInfo created just above.
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        // Without a listener the click has no further effect.
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
        // The listener is also passed on to the base class, unlike in NativeClickView, which keeps
        // it only in its own field.
        super.setOnADWidgetClickListener(clickListener);
    }
}
