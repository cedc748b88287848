package com.vivo.mobilead.unified.base.vaf;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdSize;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

/**
 * A tinted layer that {@link AdViewBinder} lays over a countdown template: a tap on it is a click
 * of the ad's part, with the touch's point and the template's click area. Main thread.
 */
public class ClickMaskView extends ViewBase {
    private ViewBase baseView;
    private float height;
    private AdDetail adDetail;
    private AdSize endCardInfo;
    private int click2;
    private AdWidgetClickListener actionListener;

    public ClickMaskView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
        __mNative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && actionListener != null) {
                    actionListener.onClick(v, new AdClickInfo().setRawX((int) event.getRawX())
                            .setRawY((int) event.getRawY()).setX((int) event.getX()).setY((int) event.getY())
                            .setArea(mClickArea).setAdDetail(adDetail).setTriggerType(click2).setClickView(v));
                }
                return true;
            }
        });
    }

    /** The template view the mask covers. */
    public void setBaseView(ViewBase baseView) {
        this.baseView = baseView;
    }

    public void setClickArea(int clickArea) {
        mClickArea = clickArea;
    }

    /** The height of the covered part, as the part's display config gives it. */
    public void setHeight(float height) {
        this.height = height;
    }

    public void setAdDetail(AdDetail adDetail) {
        this.adDetail = adDetail;
    }

    public void setEndCardInfo(AdSize endCardInfo) {
        this.endCardInfo = endCardInfo;
    }

    /** The kind of click (trigger type) a tap on the mask reports. */
    public void setClick2(int click2) {
        this.click2 = click2;
    }

    public void setBackground(Drawable background) {
        __mNative.setBackground(background);
    }

    public void setActionListener(AdWidgetClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Builds the mask for a template. */
    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ClickMaskView(context, viewCache);
        }
    }
}
