package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Hands out view ids for views built in code. */
public class IdGenerator {

    /** A fresh id that no other generated view uses. */
    /** Gives the ad the ids that its reports need (see {@code AdIdUtils.ensureIds}). */
    public static void assignId(com.vivo.ad.model.AdInfo adInfo) {
        com.vivo.mobilead.util.event.AdIdUtils.ensureIds(adInfo);
    }

    /** Same as {@link #assignId}; {@code tag} is not used. */
    public static void generate(com.vivo.ad.model.AdInfo adInfo, String tag) {
        assignId(adInfo);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Same as {@link #generateViewId()}. */
    public static int generateId() {
        return View.generateViewId();
    }

    /** The background of the SDK's small dialogs: white with rounded corners. */
    public static Drawable createDialogBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 16));
        return drawable;
    }

    /**
     * A rectangle filled with {@code color}: its corners rounded by {@code radii} (eight values,
     * as {@link GradientDrawable#setCornerRadii}) or, without them, all by {@code radius} px.
     */
    public static Drawable createRoundRectDrawable(float[] radii, float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    /**
     * The timed card that slides in over the reward page: built for the ad in {@code scene}, its
     * clicks handed to {@code listener}.
     */
    public static com.vivo.mobilead.unified.base.view.card.AdCardView createCardView(
            com.vivo.ad.model.AdInfo adInfo, Context context,
            com.vivo.mobilead.unified.base.component.AdWidgetClickListener listener, int scene) {
        com.vivo.mobilead.unified.base.view.card.AdCardView cardView =
                com.vivo.mobilead.unified.base.view.card.AdCardView.create(context);
        cardView.setScene(scene);
        cardView.bindData(adInfo);
        cardView.setBtnClick(listener);
        return cardView;
    }

    /** The view's corners on the screen: start x, start y, end x, end y. */
    public static int[] getViewBounds(View view) {
        int[] start = ScreenUtil.getStartLocation(view);
        int[] end = ScreenUtil.getEndLocation(view);
        return new int[]{start[0], start[1], end[0], end[1]};
    }

    /**
     * The ad's landing page: a web view loading {@code url} for {@code adInfo}, its page's calls
     * handed to {@code listener}. Main thread.
     */
    public static com.vivo.mobilead.unified.base.interaction.card.AdWebView createWebView(Context context,
            com.vivo.ad.model.AdInfo adInfo, String url, String sourceAppend,
            com.vivo.mobilead.unified.base.component.ComponentListener listener) {
        com.vivo.mobilead.unified.base.interaction.card.AdWebView webView =
                new com.vivo.mobilead.unified.base.interaction.card.AdWebView(context);
        webView.loadAd(adInfo, sourceAppend);
        webView.setLightComponentsListener(listener);
        webView.loadUrl(url);
        return webView;
    }
}
