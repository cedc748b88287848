package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.vivo.mobilead.unified.base.view.BaseAdClickView;

/**
 * The interstitial ad's click-capture container: a layout that records the touch and reports
 * clicks (see {@link BaseAdClickView}), its content clipped to rounded corners by
 * {@link #setRadius}.
 */
public class AdContainer extends BaseAdClickView {
    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the container's corners to {@code radius} pixels (0: square) and clips its content to them. */
    public void setRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
