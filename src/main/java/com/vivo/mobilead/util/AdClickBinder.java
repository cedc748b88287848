package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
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

    /**
     * A one-line link under a card's button naming the ad's app, in {@code color}; a tap on it is
     * a click on the ad. Null when the ad carries no app info. Main thread.
     */
    public static TextView createLinkText(Context context, final AdInfo ad, final AdWidgetClickListener listener,
            int color) {
        if (context == null || !AdCheckUtil.hasAppInfo(ad)) {
            return null;
        }
        TextView link = new TextView(context);
        link.setTextColor(color);
        link.setTextSize(10);
        link.setSingleLine();
        link.setText(AdInfoUtils.getAppName(ad));
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, AdClickInfo.create(0, 0, 0, 0, false, 0));
                }
            }
        });
        return link;
    }

    /**
     * Hands clicks on {@code view} (a card's text block, its background) to {@code listener} as
     * clicks on the ad, in place of the view {@code previous} bound before; returns the bound view
     * (null without a view or an ad). Main thread.
     */
    public static View bind(Context context, View view, final AdInfo ad, View previous,
            final AdWidgetClickListener listener) {
        if (previous != null && previous != view) {
            previous.setOnClickListener(null);
        }
        if (view == null || ad == null) {
            return null;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.onClick(clicked, AdClickInfo.create(0, 0, 0, 0, false, ClickSource.source).fromView(clicked));
                }
            }
        });
        return view;
    }

    /**
     * Puts the link naming the ad's app ({@link #createLinkText}) at the end of {@code container}, in
     * place of the one put there before ({@code previous}): light text on a dark card unless
     * {@code darkText}. Returns the new link (null when the ad has no app info), for the next call.
     * Main thread.
     */
    public static TextView bind(Context context, boolean darkText, ViewGroup container, AdInfo ad, TextView previous,
            AdWidgetClickListener listener) {
        if (previous != null && previous.getParent() == container) {
            container.removeView(previous);
        }
        TextView link = createLinkText(context, ad, listener, darkText ? Color.BLACK : Color.WHITE);
        if (link != null) {
            container.addView(link);
        }
        return link;
    }

    /** Whether a link line naming the ad's app can go under the button in {@code parent}. */
    public static boolean canAddExtraView(com.vivo.mobilead.model.AdContext adContext, ViewGroup parent, AdInfo ad) {
        return parent != null && AdCheckUtil.hasAppInfo(ad);
    }

    /**
     * Puts the link line naming the ad's app ({@link #createLinkText}, {@code textSizeSp} large)
     * into {@code parent} with {@code params}, in place of {@code previous}; returns it.
     */
    public static View addExtraView(com.vivo.mobilead.model.AdContext adContext, ViewGroup parent,
            ViewGroup.LayoutParams params, AdInfo ad, int textSizeSp, View previous, AdWidgetClickListener listener) {
        if (previous != null && previous.getParent() instanceof ViewGroup) {
            ((ViewGroup) previous.getParent()).removeView(previous);
        }
        TextView link = createLinkText(parent.getContext(), ad, listener, Color.GRAY);
        if (link != null) {
            link.setTextSize(textSizeSp);
            parent.addView(link, params);
        }
        return link;
    }
}
