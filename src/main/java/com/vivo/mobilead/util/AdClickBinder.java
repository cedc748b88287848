package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

/**
 * Binds ad clicks to the widgets that carry them and hands clicks on to the ad's click listener.
 */
public class AdClickBinder {

    /**
     * Hands a click made without a touch point (e.g. on the drag-to-close icon of an app whose
     * name is too long to show) to {@code listener} as a click on the ad. Main thread.
     */
    public static void handleClick(Context context, AdInfo ad, AdWidgetClickListener listener) {
        if (context == null || ad == null || listener == null) {
            return;
        }
        listener.onClick(null, AdClickInfo.create(0, 0, 0, 0, false, 0));
    }
}
