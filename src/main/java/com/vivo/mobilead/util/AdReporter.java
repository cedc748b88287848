package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.card.DrawableUtil;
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

    /**
     * {@link #bind} for a card laid out as {@code style}; the button takes the default look, in
     * scene {@code scene} of the card.
     */
    public static void bindButton(Context context, AdInfo adInfo, TextView titleView, String title,
                                  AdInstallView button, View host, DrawableUtil.ButtonStyle style,
                                  int scene) {
        bind(context, adInfo, titleView, title, button, host);
        if (button != null) {
            button.applyDefaultStyle();
        }
    }
}
