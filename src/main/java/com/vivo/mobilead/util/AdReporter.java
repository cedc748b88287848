package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.AdInstallView;

/**
 * Fills an ad card's title and action button from the ad. Main thread.
 */
public class AdReporter {

    /** Shows {@code title} in {@code titleView}. */
    public static void bindTitle(Context context, AdInfo adInfo, TextView titleView, String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Shows {@code title} and the ad's button word on {@code button}, in the card {@code host}. */
    public static void bind(Context context, AdInfo adInfo, TextView titleView, String title,
                            AdInstallView button, View host) {
        bindTitle(context, adInfo, titleView, title);
        if (button != null) {
            button.setText(adInfo);
        }
    }
}
