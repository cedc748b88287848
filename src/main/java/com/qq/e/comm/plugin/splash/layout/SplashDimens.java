/*
 * Converts fixed dp sizes into pixel constants for the splash layout once, when the class is first
 * loaded, using the context from AppConfig. That context must therefore be available before any
 * field here is read. SplashLayouts reads these values to size and space the close control, skip
 * text, bottom bar and label.
 */
package com.qq.e.comm.plugin.splash.layout;

import app.image.ViewUtils;

import app.config.AppConfig;

public class SplashDimens {

    /**
     * These two fields are not final, unlike the ones below, so they can be reassigned after the
     * class loads.
     */
    public static int pageMargin = ViewUtils.dpToPx(AppConfig.getInstance()
            .getContext(), 16);
    public static int closeSize = ViewUtils.dpToPx(AppConfig.getInstance()
            .getContext(), 42);
    public static final int textPadding;
    public static final int labelGap;
    public static final int iconPadding;
    public static final int smallMargin;
    public static final int bottomBarHeight;
    public static final int bottomExtra;

    static {
        ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 4);
        textPadding = ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 6);
        labelGap = ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 9);
        iconPadding = ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 10);
        smallMargin = ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 12);
        ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 17);
        ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 60);
        bottomBarHeight = ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 64);
        bottomExtra = ViewUtils.dpToPx(AppConfig.getInstance()
                .getContext(), 49);
    }
}
