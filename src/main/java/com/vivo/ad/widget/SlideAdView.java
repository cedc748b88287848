package com.vivo.ad.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The reward page's slide widget: an image laid over the video that takes a slide, begun inside
 * its slide area and at least its distance threshold long, as a click on the ad, and hands it to
 * its {@code AdWidgetClickListener} with the slide's length and direction. Taps don't count; a
 * disabled widget takes nothing. Main thread.
 */
public class SlideAdView extends AdShapeView {

    private final AdDetail adDetail;
    /** The shortest slide that counts, in dp. */
    private float distanceThreshold;
    /** Where a slide may begin, in the ad's sizes' form (left and bottom margins, width, height); null: anywhere. */
    private AdSize slideArea;
    private float downRawX;
    private float downRawY;
    private boolean tracking;

    public SlideAdView(Context context, AdDetail adDetail) {
        super(context, 0);
        this.adDetail = adDetail;
        setOnClickListener(null);
        setClickable(false);
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public void setSlideArea(AdSize slideArea) {
        if (slideArea != null) {
            slideArea.setScale(DensityUtils.getModules(getContext()));
        }
        this.slideArea = slideArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = isInSlideArea(event.getX(), event.getY());
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                return tracking;
            case MotionEvent.ACTION_UP:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                double distance = Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY);
                if (distance >= DensityUtils.dip2px(getContext(), distanceThreshold) && widgetClickListener != null) {
                    widgetClickListener.onClick(this, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                                    (int) event.getX(), (int) event.getY(), false, ClickSource.source)
                            .setSlideDistance(distance)
                            .setDirection(CounterUtils.getDirection(downRawX, downRawY, event.getRawX(), event.getRawY()))
                            .setAdDetail(adDetail)
                            .setClickView(this));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return true;
            default:
                return tracking;
        }
    }

    private boolean isInSlideArea(float x, float y) {
        if (slideArea == null || slideArea.scaledRadius() <= 0 || slideArea.scaledLength() <= 0) {
            return true;
        }
        float left = Math.max(slideArea.scaledWidth(), 0);
        float bottom = getHeight() - Math.max(slideArea.scaledHeight(), 0);
        return x >= left && x <= left + slideArea.scaledRadius()
                && y <= bottom && y >= bottom - slideArea.scaledLength();
    }
}
