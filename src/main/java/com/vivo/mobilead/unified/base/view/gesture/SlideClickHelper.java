package com.vivo.mobilead.unified.base.view.gesture;

import android.content.Context;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdInfo;

/**
 * Tells a slide from a click on the ad's views: a release further up than the touch slop from
 * where the finger went down is a slide, which the view consumes so that it isn't taken as a click.
 */
public class SlideClickHelper {

    /**
     * Whether the release at {@code upY} after a press at {@code downY} (view-local) is a slide up
     * on {@code ad}'s view; the caller then consumes the event. Main thread.
     */
    public static boolean handleSlideUp(Context context, AdInfo ad, float upY, float downY) {
        if (context == null || ad == null) {
            return false;
        }
        return downY - upY > ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
