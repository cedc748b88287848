package com.vivo.mobilead.util;

import android.content.Context;

/** Converts between dp and pixels with the display's density. */
public class DensityUtils {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * getModules(context) + 0.5f);
    }

    /** Same as {@link #dip2px}. */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The display's density (pixels per dp). */
    public static float getModules(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The display's orientation ({@code Configuration.ORIENTATION_*}). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** The display's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels to dp, rounded. */
    public static int px2dip(Context context, float px) {
        return (int) (px / getModules(context) + 0.5f);
    }

    /** The display's horizontal pixels per dp (its x dpi over the baseline 160). */
    public static float getFloatViewXModules(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / android.util.DisplayMetrics.DENSITY_DEFAULT;
    }

    /** The display's vertical pixels per dp (its y dpi over the baseline 160). */
    public static float getFloatViewYModules(Context context) {
        return context.getResources().getDisplayMetrics().ydpi / android.util.DisplayMetrics.DENSITY_DEFAULT;
    }
}
